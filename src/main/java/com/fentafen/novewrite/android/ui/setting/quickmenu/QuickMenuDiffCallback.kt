/*
 * Tells DiffUtil how QuickMenuAdapter's current items map onto a new list, matching entries by id
 * and treating them as unchanged when label, visibility and id agree.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import androidx.recyclerview.widget.DiffUtil
import com.fentafen.novewrite.model.EditorMenu

class QuickMenuDiffCallback(private val adapter: QuickMenuAdapter, private val newItems: List<EditorMenu>) : DiffUtil.Callback() {
    override fun getOldListSize() = adapter.items.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        adapter.items[oldItemPosition].id == newItems[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = adapter.items[oldItemPosition]
        val new = newItems[newItemPosition]
        // primaryItem is not compared, so a change only there leaves the row unbound.
        return old.label == new.label && old.visible == new.visible && old.id == new.id
    }
}
