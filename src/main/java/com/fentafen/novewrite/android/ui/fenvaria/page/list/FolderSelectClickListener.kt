/*
 * Sends a click to one of two fragments, chosen by the kind number. Kind 0 exports and shares from
 * a PageListFragment. Any other kind gives a PageMoveFolderSelectFragment the folder its adapter
 * has selected. Both calls run in coroutines that wait until the lifecycle is started.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.android.ui.ThemeFragment

/**
 * 種類ごとにクリック時の処理を振り分けるリスナー
 */
class FolderSelectClickListener(
    val fragment: ThemeFragment,
    val kind : Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The kind must match the fragment's real type, or this cast throws.
                val pageListFragment = fragment as PageListFragment
                pageListFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    pageListFragment.exportAndShare()
                }
            }
            else -> {
                val moveFolderSelectFragment = fragment as PageMoveFolderSelectFragment
                val selectedFolder = moveFolderSelectFragment.run {
                    // The folder is looked up when the click happens, before the coroutine starts.
                    // This throws if no folder has the adapter's selectedId.
                    adapter.folders.firstOrNull { folder -> folder.id == adapter.selectedId }!!
                }
                moveFolderSelectFragment.lifecycleScope.launchWhenStarted {
                    moveFolderSelectFragment.selectFolder(selectedFolder)
                }
            }
        }
    }
}
