/*
 * Adapts the fragment to a function that passes any item to open2.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

internal class OpenFunction(private val fragment: PageListFragment) : (PageListItem) -> Unit {
  override fun invoke(item: PageListItem) = fragment.open2(item)
}
