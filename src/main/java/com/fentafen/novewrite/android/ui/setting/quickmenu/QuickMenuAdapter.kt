/*
 * Binds quick-menu settings rows: each row shows an entry's label, a visibility icon chosen from
 * its visible flag, and a delete button hidden for primary entries. applyList swaps in a new list
 * and lets QuickMenuDiffCallback, which reads the adapter's current items as the old list, decide
 * which rows move or change. Clicks go to QuickMenuClickListener objects that receive the adapter,
 * the item and a per-view index.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ListItemQuickMenuSettingBinding
import com.fentafen.novewrite.model.EditorMenu
import app.ui.quickmenu.QuickMenuClickListener
import app.ui.quickmenu.QuickMenuItemHandler

class QuickMenuAdapter(
    val onItemClick: QuickMenuItemHandler,
    val onVisibilityToggle: SettingQuickMenuItemClickListener,
    val onDeleteClick: QuickMenuItemHandler
) : RecyclerView.Adapter<QuickMenuAdapter.Holder>() {

    inner class Holder(val binding: ListItemQuickMenuSettingBinding) :
        RecyclerView.ViewHolder(binding.root)

    var items: MutableList<EditorMenu> = mutableListOf()

    /** Shows [newItems], moving, adding and removing rows as the diff finds them. */
    fun applyList(newItems: List<EditorMenu>) {
        /**
         * The diff must run before items is replaced, because the callback reads adapter.items as
         * the old list; swapping first would compare the new list with itself.
         */
        val diff = DiffUtil.calculateDiff(QuickMenuDiffCallback(this, newItems))
        items = newItems.toMutableList()
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val itemHolder = holder
        val item = items[position]
        itemHolder.binding.run {
            label.text = item.label
            val resId = if (item.visible) {
                R.drawable.ic_baseline_visibility_24
            } else {
                R.drawable.ic_baseline_visibility_off_24
            }
            btnVisible.setImageResource(resId)
            // Listeners are rebuilt on every bind so that each holds the item now shown in this
            // row, not one from a recycled position.
            btnVisible.setOnClickListener(QuickMenuClickListener(this@QuickMenuAdapter, item, 0))
            if (item.primaryItem) {
                btnDelete.visibility = View.GONE
            } else {
                btnDelete.visibility = View.VISIBLE
            }
            root.setOnClickListener(QuickMenuClickListener(this@QuickMenuAdapter, item, 1))
            btnDelete.setOnClickListener(QuickMenuClickListener(this@QuickMenuAdapter, item, 2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemQuickMenuSettingBinding.inflate(inflater, parent, false)
        return Holder(binding)
    }
}
