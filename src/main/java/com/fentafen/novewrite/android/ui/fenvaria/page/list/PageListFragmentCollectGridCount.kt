/*
 * Sets the list's column count on each display setting. A nonzero grid value is used as it is.
 * Otherwise the count comes from the screen width.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.fentafen.novewrite.R

internal suspend fun PageListFragment.applyGridCount() {
    // Uses the full window or display width, not the RecyclerView's own width. API 30 and above
    // read window metrics; older versions read the display's real size.
    val rvWidth = if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics = requireActivity().windowManager.currentWindowMetrics
        windowMetrics.bounds.width()
    } else {
        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getRealSize(size)

        size.x
    }

    val itemMargin = resources.getDimensionPixelOffset(R.dimen.list_horizontal_mergin)
    val itemBaseSize = resources.getDimensionPixelOffset(R.dimen.page_list_item_min_width)
    pageListViewModel.displaySettings.collect { displaySetting ->
        adapter.pageListDisplaySetting = displaySetting
        adapter.notifyDataSetChanged()

        // Example: width 1080, margin 16 and base 300 give (1080-16)/316 = 3 columns. The maxOf
        // keeps at least one column when the screen is narrow.
        val gridCount = displaySetting.grid.takeIf { it != 0 }
            ?: maxOf(((rvWidth - itemMargin) / (itemBaseSize + itemMargin)), 1)
        // The decoration and the GridLayoutManager are given the same count, so both stay in step.
        itemDecoration.spanCount = gridCount
        (binding.rvList.layoutManager as GridLayoutManager).spanCount = gridCount
    }
}
