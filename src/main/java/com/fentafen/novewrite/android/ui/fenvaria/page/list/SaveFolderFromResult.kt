/*
 * Saves the novel's folder name, turning a null name into an empty string.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

suspend fun PageListFragment.saveFolderFromResult(novelId: Long, folderName: String?) {
    pageListViewModel.saveFolder(novelId, folderName ?: "")
}
