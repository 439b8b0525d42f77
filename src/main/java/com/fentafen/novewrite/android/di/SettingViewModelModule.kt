/*
 * Registers the setting screens' view models with Koin. PremiumViewModel and
 * BackupRestoreViewModel take the running Application as MyApplication, and each get() is filled
 * from the container by its parameter's type.
 */
package com.fentafen.novewrite.android.di

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.setting.premium.PremiumViewModel
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreViewModel
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the setting screens, handed out to `by viewModel()`; MyApplication loads it.
 */
val settingViewModelModule = module {
    viewModel { PremiumViewModel(androidApplication() as MyApplication, get(), get(), get()) }
    viewModel { BackupRestoreViewModel(androidApplication() as MyApplication, get(), get()) }
    // SettingQuickMenuViewModel takes no application, only one dependency from the container.
    viewModel { SettingQuickMenuViewModel(get()) }
}
