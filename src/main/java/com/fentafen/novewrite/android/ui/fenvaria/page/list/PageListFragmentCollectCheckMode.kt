/*
 * On each multiple-select mode change, clears the selection, then swaps the check-mode bar for the
 * add button.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.core.view.isVisible

internal suspend fun PageListFragment.showCheckMode() {
    pageListViewModel.multipleSelectMode.collect { isCheckMode ->
        adapter.selectedItems.clear()
        // A full refresh stops any row from still showing a checked state.
        adapter.notifyDataSetChanged()

        binding.checkmode.isVisible = isCheckMode
        binding.fabAdd.isVisible = !isCheckMode
    }
}
