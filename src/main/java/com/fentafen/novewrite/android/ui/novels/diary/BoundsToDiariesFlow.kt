/*
 * Adapts a flow of (start, end) bounds into a cold flow of diary lists, collecting upstream once
 * per collect call through a fresh BoundsToDiariesCollector.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.model.NovelDiary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoundsToDiariesFlow(private val upstream: Flow<Pair<Long, Long>>,
                          private val viewModel: NovelDiaryViewModel)
    : Flow<List<NovelDiary>> {
    override suspend fun collect(f: FlowCollector<List<NovelDiary>>) {
        upstream.collect(BoundsToDiariesCollector(f, viewModel))
    }
}
