/*
 * On each page list emission, an empty list shows the empty area and hides the RecyclerView. Any
 * other list goes to the adapter, which then refreshes.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.core.view.isVisible

internal suspend fun PageListFragment.showPageList() {
    pageListViewModel.pageList.collect {
        // When the list is empty, the adapter keeps its previous items, but they are hidden.
        if (it.isEmpty()) {
            binding.emptyArea.isVisible = true
            binding.rvList.isVisible = false
        } else {
            binding.emptyArea.isVisible = false
            binding.rvList.isVisible = true
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
    }
}
