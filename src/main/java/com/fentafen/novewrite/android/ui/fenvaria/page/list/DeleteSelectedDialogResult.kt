/*
 * Deletes each selected page and folder through the view model by id, then leaves multiple-select
 * mode.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

internal suspend fun PageListFragment.deleteSelectedDialogResult() {
  adapter.selectedItems.forEach {
    when (it) {
      is PageListItem.Page -> pageListViewModel.deletePage(it.page.id)
      is PageListItem.Folder -> pageListViewModel.deleteFolder(it.folder.id)
    }
  }
  // Switched off only after the loop, so every selected item has been handled first.
  pageListViewModel.multipleSelectMode.value = false
}
