/*
 * Runs the backup write inside the progress display. If the returned result is a failure, it logs
 * the exception and shows an error dialog, with the title set through the "KeyTitle" bundle entry.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import androidx.annotation.MainThread
import androidx.documentfile.provider.DocumentFile
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import timber.log.Timber

@MainThread
internal suspend fun BackupRestoreFragment.doBackupWithProgress(file:DocumentFile?){
    val result = this.showProgressBlock("") { doBackupWriteJob(file) }
    if(result.isFailure){
        val throwable = result.exceptionOrNull()
        Timber.e(throwable)
        SimpleDialog.Builder().apply {
            bundle.putString("KeyTitle","エラー")
            setMessage("バックアップファイルの作成でエラーが発生しました。\nお問い合わせよりご連絡いただければ対応いたします。")
        }.build().show(childFragmentManager, "")
    }
}
