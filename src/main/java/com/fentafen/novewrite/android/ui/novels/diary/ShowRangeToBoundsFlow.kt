/*
 * Adapts a flow of show-range choices into a cold flow of (start, end) bounds, wrapping each
 * downstream collector in a ShowRangeToBoundsCollector.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowRangeToBoundsFlow(private val upstream : Flow<NovelDiaryUseCase.ShowRange>)
    : Flow<Pair<Long, Long>> {
    override suspend fun collect(f: FlowCollector<Pair<Long, Long>>) {
        upstream.collect(ShowRangeToBoundsCollector(f))
    }
}
