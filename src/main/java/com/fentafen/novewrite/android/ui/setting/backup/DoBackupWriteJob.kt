/*
 * Passes the chosen destination, which may be null, to the view model's backup.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import androidx.documentfile.provider.DocumentFile

internal suspend fun BackupRestoreFragment.doBackupWriteJob(file:DocumentFile?){
    backupViewModel.backup(file)
}
