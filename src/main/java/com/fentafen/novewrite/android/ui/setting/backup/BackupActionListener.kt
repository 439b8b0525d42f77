/*
 * Connects the backup screen's picker and dialog results to the fragment's backup and restore
 * calls. The kind field decides how onActivityResult reads its argument. Kind 0 treats it as a
 * nullable Uri and restores from it, while any other kind treats it as an ActivityResult and backs
 * up into the picked directory tree. onFragmentResult handles a dialog choice: index 0 opens the
 * tree picker, and any other index writes a backup into app storage and then shows the list. All
 * work is launched in the backup view model's scope.
 */
package com.fentafen.novewrite.android.ui.setting.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BackupActionListener(
        val fragment: BackupRestoreFragment,
        val kind: Int
    ): ActivityResultCallback<Any?>, FragmentResultListener {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // With kind 0 the result must be a Uri or null, and a null result skips the
                // restore.
                result as Uri?
                if (result != null) {
                    fragment.backupViewModel.viewModelScope.launch {
                        fragment.restoreFile(result)
                    }
                }
            }
            else -> {
                // For any non-zero kind the result must be an ActivityResult, or this cast throws
                // ClassCastException.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    (result.data)?.data?.let { treeUri ->
                        val pickedDir = DocumentFile.fromTreeUri(fragment.requireContext(), treeUri)
                        fragment.backupViewModel.viewModelScope.launch {
                            fragment.doBackupWhenStarted(pickedDir)
                        }
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // getInt returns 0 when the key is absent, so a bundle without "selectedIndex" also opens
        // the directory picker.
        if (bundle.getInt("selectedIndex") == 0) {
            fragment.startActivityLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {

                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                )

            })
            return
        }

        // The two calls run in sequence in one coroutine, so the list is shown only after the new
        // zip file has been written.
        fragment.backupViewModel.viewModelScope.launch {
            fragment.backupViewModel.backupToTmp()
            fragment.showBackupList()
        }
    }
}
