/*
 * Lets the user drag themes up and down in the order-edit list. Each move swaps the two items in
 * the adapter and hands a copy of the new order to the view model's saveAll. The saves run one at
 * a time under a mutex. Swiping is turned off.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ThemeOrderEditTouchCallback (val fragment: ThemeOrderEditFragment) : ItemTouchHelper.SimpleCallback( ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0 ) {
    private val saveMutex = Mutex()
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, holder: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to   = holder.bindingAdapterPosition
        fragment.adapter.apply {
            Collections.swap(themes, from, to)
            notifyItemMoved(from, to)
        }

        // 並び替えた順番を保存する。
        val snapshot = fragment.adapter.themes.toMutableList()
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            saveMutex.withLock {
                fragment.vm.saveAll(snapshot)
            }
        }

        return true
    }

    // スワイプでアイテムを削除する機能はいらない。
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }
}
