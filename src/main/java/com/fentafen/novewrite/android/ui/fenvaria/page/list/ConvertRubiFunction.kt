/*
 * Adapts the fragment to a page handler, forwarding each call unchanged to convertRubi2.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

internal class ConvertRubiFunction(private val fragment: PageListFragment) :
  (PageListItem.Page) -> Unit {
  override fun invoke(page: PageListItem.Page) = fragment.convertRubi2(page)
}
