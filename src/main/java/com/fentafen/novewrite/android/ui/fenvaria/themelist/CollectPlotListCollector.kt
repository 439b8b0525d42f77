/*
 * Feeds each theme list from the flow into the order-edit fragment's adapter, diffing against the
 * adapter before the new list replaces its contents.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import androidx.recyclerview.widget.DiffUtil
import com.fentafen.novewrite.android.uimodel.UiTheme
import kotlinx.coroutines.flow.FlowCollector

class CollectPlotListCollector(val fragment: ThemeOrderEditFragment)  : FlowCollector<List<UiTheme>> {
    // テーマリストが更新されたら適用する。
    private val adapter get()= fragment.adapter
    override suspend fun emit(value: List<UiTheme>) {
        // 差分を計算してから adapter に反映する。
        DiffUtil.calculateDiff(ThemeListOrderEditDiffCallback(adapter, value)).apply {
            // The diff is already finished at this point, so swapping the list here cannot change
            // it.
            adapter.themes = value
            dispatchUpdatesTo(adapter)
        }
    }
}
