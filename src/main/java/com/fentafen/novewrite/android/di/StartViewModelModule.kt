package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.novels.edit.EditNovelViewModel
import com.fentafen.novewrite.android.ui.novels.list.NovelListViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The view models of the start screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val startViewModelModule = module {
    viewModelOf(::MainAppViewModel)
    viewModelOf(::NovelListViewModel)
    viewModelOf(::EditNovelViewModel)
}
