package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.customview.preview.PreviewViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the editor screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val editorViewModelModule = module {
    viewModel { PageEditViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PreviewViewModel(androidApplication() as MyApplication, get(), get(), get(), get()) }
}
