package com.fentafen.novewrite.android.uimodel

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Steps of an in-app update, as MainAppViewModel reports them to MainActivity.
 */
sealed class AppVersionUpdateStatus {
    data class HasUpdate(val info: AppUpdateInfo) : AppVersionUpdateStatus()

    /**
     * progress is downloaded over total bytes, 0.0 to 1.0.
     */
    data class UpdateProgress(val progress: Float) : AppVersionUpdateStatus()

    object Downloaded : AppVersionUpdateStatus()
}
