/*
 * Suspends until the fragment is at least STARTED, then runs the backup under its progress
 * display.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import androidx.annotation.MainThread
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast

/**
 * バックアップの実行
 */
@MainThread
internal suspend fun BackupRestoreFragment.doBackupWhenStarted(file:DocumentFile?){
    lifecycle.whenStateAtLeast(Lifecycle.State.STARTED){doBackupWithProgress(file)}
}
