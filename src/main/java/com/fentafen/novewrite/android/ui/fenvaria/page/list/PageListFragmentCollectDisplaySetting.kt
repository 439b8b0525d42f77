/*
 * Shows the original-order sort button only while the display setting's sort lies in [14, 16), so
 * 14 and 15 show it and 16 hides it.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.core.view.isVisible

internal suspend fun PageListFragment.showSortOriginal() {
    pageListViewModel.displaySettings.collect { displaySetting ->
        val isVisible =
            Math.floor((displaySetting.sort / 2f).toDouble()).toFloat().toInt() == 7
        binding.btnSortOriginal.isVisible = isVisible
    }
}
