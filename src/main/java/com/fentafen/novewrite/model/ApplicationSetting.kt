/*
 * Holds the app-wide settings that PreferenceRepositoryImpl reads from and writes to shared
 * preferences.
 */
package com.fentafen.novewrite.model

data class ApplicationSetting(
    val setupCompleted: Boolean,
    val passcode: String?,
    val showInfo: Boolean,
    val versionName: String?,
    val lastSyncTime: Long,
    val userId: String?,
    val adsEnabled: Boolean,
    val showAdsOnStart: Boolean,
)
