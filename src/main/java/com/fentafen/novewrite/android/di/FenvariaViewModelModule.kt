/*
 * Registers four view model factories with Koin. Each one casts the application to MyApplication
 * and fills its other three constructor arguments with get(), which Koin resolves by type when the
 * factory runs. A missing definition, or an application of another class, fails only when that
 * view model is first requested.
 */
package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the fenvaria screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val fenvariaViewModelModule = module {
    viewModel { ThemeListViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { PlotListViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { DocumentListViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { DocumentEditViewModel(androidApplication() as MyApplication, get(), get(), get()) }
}
