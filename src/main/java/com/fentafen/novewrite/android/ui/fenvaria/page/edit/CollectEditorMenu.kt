/*
 * Suspends while collecting quick menus into an EditorMenuCollector bound to this fragment.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

internal suspend fun EditPageFragment.collectEditorMenu() {
    pageViewModel.quickMenus.collect(EditorMenuCollector(this))

}
