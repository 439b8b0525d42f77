package com.fentafen.novewrite.android.di

import org.koin.dsl.module

/**
 * The view models of the start screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val startViewModelModule = module {
}
