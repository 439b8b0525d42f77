/*
 * Registers the page screens' view models with Koin so each screen can get them by type. Entries
 * made with viewModelOf build the class through its constructor reference and resolve every
 * parameter from the container. The viewModel blocks do the same for all but the first parameter,
 * which they fill with the running Application cast to MyApplication.
 */
package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageMoveFolderSelectFragmentViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.CopyConvertPageViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.order.PageOrderEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListViewModel
import com.fentafen.novewrite.android.ui.history.PageHistoryDiffViewModel
import com.fentafen.novewrite.android.ui.history.PageHistoryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The view models of the page screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val pageViewModelModule = module {
    viewModelOf(::FenvaRiaViewModel)
    // Each get() is resolved by the type of the constructor parameter it fills, so the number of
    // get() calls must match the constructor's parameters after the application. The cast throws
    // ClassCastException if the Application is not a MyApplication.
    viewModel { PageListViewModel(androidApplication() as MyApplication, get(), get(), get(), get()) }
    viewModel { PageMoveFolderSelectFragmentViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { PageOrderEditViewModel(androidApplication() as MyApplication, get(), get()) }
    viewModel { PageSearchListViewModel(androidApplication() as MyApplication, get(), get(), get(), get()) }
    viewModel { CopyConvertPageViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { ConvertRubiViewModel(androidApplication() as MyApplication, get(), get(), get(), get()) }
    viewModel { PageImportViewModel(androidApplication() as MyApplication, get(), get(), get(), get()) }
    viewModelOf(::PageHistoryViewModel)
    viewModelOf(::PageHistoryDiffViewModel)
}
