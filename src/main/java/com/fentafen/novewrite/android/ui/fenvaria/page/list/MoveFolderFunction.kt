/*
 * Adapts the fragment to a function that forwards the selected items to moveFolder2.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

internal class MoveFolderFunction(private val fragment: PageListFragment) :
  (List<PageListItem>) -> Unit {
  override fun invoke(selectedItems: List<PageListItem>) = fragment.moveFolder2(selectedItems)
}
