/*
 * Shows the folders of one novel as a checklist, starting from the folder ids given in the
 * arguments. On OK it posts the checked folders' ids as a fragment result; cancel posts nothing.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.search

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.fentafen.novewrite.repository.PageRepository
import org.koin.android.ext.android.inject

/**
 * 検索対象のフォルダを複数選ぶダイアログ。選んだ ID は "selectFolder" の結果に "folderIds" で返す
 */
class FolderMultiChooseDialog : DialogFragment() {

    private val pageRepository: PageRepository by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val novelId = requireArguments().getLong("novel_id")
        val folders = pageRepository.findAllFoldersInNovel(novelId, null)
        val chosen = requireArguments().getLongArray("folder_ids")!!
        // checked is indexed like folders and kept current by the click listener. For example,
        // folders with ids 3 and 7 and chosen [7] start as [false, true], and checking the first
        // row gives ids [3, 7] on OK.
        val checked = BooleanArray(folders.size) { folders[it].id in chosen }
        return AlertDialog.Builder(requireContext())
            .setTitle("フォルダを選択")
            .setMultiChoiceItems(folders.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("OK") { _, _ ->
                val ids = folders.filterIndexed { index, _ -> checked[index] }.map { it.id }
                setFragmentResult("selectFolder", bundleOf("folderIds" to ids.toLongArray()))
            }
            .setNegativeButton("キャンセル", null)
            .create()
    }

    companion object {
        const val DIALOG_TAG = "FolderMultiChooseDialog"

        /**
         * Puts in the arguments that onCreateDialog requires; showing the dialog without them
         * makes the !! there throw.
         */
        fun newInstance(novelId: Long, folderIds: List<Long>) = FolderMultiChooseDialog().apply {
            arguments = bundleOf("novel_id" to novelId, "folder_ids" to folderIds.toLongArray())
        }
    }
}
