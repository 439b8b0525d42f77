/*
 * Turns each (start, end) millisecond pair from upstream into that span's diary list and sends it
 * downstream. The view model's show range is read at the moment each pair arrives.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlinx.coroutines.flow.FlowCollector

class BoundsToDiariesCollector(private val downstream : FlowCollector<List<NovelDiary>>,
                               private val viewModel: NovelDiaryViewModel)
    : FlowCollector<Pair<Long, Long>> {
    override suspend fun emit(value: Pair<Long, Long>) {
        downstream.emit((viewModel.useCase as NovelDiaryUseCaseImpl).
        getDiaries(value.first, value.second, viewModel.showRange.value))
    }
}
