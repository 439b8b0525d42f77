package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.ui.novels.diary.NovelDiaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the diary screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val diaryViewModelModule = module {
    viewModel { NovelDiaryViewModel(get()) }
}
