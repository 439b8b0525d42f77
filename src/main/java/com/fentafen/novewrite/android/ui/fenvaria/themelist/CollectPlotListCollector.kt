package com.fentafen.novewrite.android.ui.fenvaria.themelist

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.flow.FlowCollector

class CollectPlotListCollector(val fragment: ThemeOrderEditFragment)  : FlowCollector<List<Theme>> {
    // テーマリストが更新されたら適用する。
    private val adapter get()= fragment.adapter
    override suspend fun emit(value: List<Theme>) {
        // 差分を計算してから adapter に反映する。
        DiffUtil.calculateDiff(ApplyListCallback(adapter, value)).apply {
            adapter.themes = value
            dispatchUpdatesTo(adapter)
        }
    }
}
