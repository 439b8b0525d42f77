/*
 * Compares the adapter's current list with a new one for DiffUtil, and treats two rows as the same
 * item, with the same content, only when they are equal by ==. The old list is read from the
 * adapter on every call. The diff must therefore be calculated before setData replaces that list.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.order

import androidx.recyclerview.widget.DiffUtil
import com.fentafen.novewrite.model.PageListItem

class PageOrderEditDiffCallback(
    private val adapter: PageOrderEditAdapter,
    private val newList: List<PageListItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.getData()[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.getData()[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return adapter.getData().size
    }
}
