/*
 * Diffs the order-edit adapter's current themes against a new list. It reads the old list live
 * from the adapter, so the diff must be computed before adapter.themes is replaced. Equality
 * decides both checks, so edits appear as a removal plus an insertion.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import androidx.recyclerview.widget.DiffUtil
import com.fentafen.novewrite.android.uimodel.UiTheme

class ThemeListOrderEditDiffCallback(
    private val adapter: ThemeListOrderEditAdapter,
    private val newList: List<UiTheme>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return adapter.themes.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.themes[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.themes[oldItemPosition] == newList[newItemPosition]
    }
}
