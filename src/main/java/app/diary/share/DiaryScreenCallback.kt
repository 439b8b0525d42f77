/*
 * Routes one untyped input into DiaryScreenModel state by kind: 0 sets the current tab index, 1
 * replaces showRange, and any other kind sets graphType. An input of the wrong type for its kind
 * throws ClassCastException.
 */
package app.diary.share

import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.ui.diary.DiaryScreenModel
import com.fentafen.novewrite.ui.diary.DiaryUiState
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import kotlinx.coroutines.flow.update

class DiaryScreenCallback(
    val model: DiaryScreenModel,
    val kind: Int,
) : Function1<Any, Unit> {

    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                val index = input as Int
                // update retries the copy against the latest state, so the other fields of that
                // state are kept.
                model.uiState.update { state: DiaryUiState -> state.copy(currentTab = index) }
            }
            1 -> {
                val newRange = input as NovelDiaryUseCase.ShowRange
                model.showRange.value = newRange
            }
            else -> {
                val type = input as DiaryGraphType
                model.graphType.value = type
            }
        }
    }
}
