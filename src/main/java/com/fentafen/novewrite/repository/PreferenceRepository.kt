/*
 * Declares the app-wide settings as an observable StateFlow, plus a way to save them.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.ApplicationSetting
import kotlinx.coroutines.flow.StateFlow

interface PreferenceRepository {
    val applicationSettingFlow: StateFlow<ApplicationSetting>

    fun saveApplicationSetting(applicationSetting: ApplicationSetting)
}
