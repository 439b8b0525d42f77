/*
 * Shows the folder-up control while a parent folder exists, and a click on it opens that parent.
 * Every emission also expands the top bar again.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.View
import androidx.core.view.isVisible
import com.fentafen.novewrite.R

internal suspend fun PageListFragment.showFolderUp() {
    pageListViewModel.parentFolderId.collect { id ->
        if (id != null) {
            binding.root.findViewById<View>(R.id.folder_up)!!.isVisible = true
            // The listener is set again on each emission, so a click uses the latest parent id.
            binding.root.findViewById<View>(R.id.folder_up)!!.setOnClickListener {
                pageListViewModel.setFolderId(id)
            }
        } else {
            binding.root.findViewById<View>(R.id.folder_up)!!.isVisible = false

        }
        binding.topBar.setExpanded(true)
    }
}
