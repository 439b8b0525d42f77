/*
 * Adapts the fragment to a page handler that forwards each call to share2.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

internal class ShareFunction(private val fragment: PageListFragment) : (PageListItem.Page) -> Unit {
  override fun invoke(page: PageListItem.Page) = fragment.share2(page)
}
