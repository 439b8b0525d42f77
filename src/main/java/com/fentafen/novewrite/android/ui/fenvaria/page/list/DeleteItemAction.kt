/*
 * Function object that forwards each PageListItem it receives to the fragment's deleteItem2, and
 * keeps no state.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.model.PageListItem

private class DeleteItemAction(
    private val fragment: PageListFragment
) : (PageListItem) -> Unit {

    override fun invoke(item: PageListItem) {
        fragment.deleteItem2(item)
    }
}
