/*
 * Draws the diary statistics section for a share report, passing the available width, as a ratio
 * to a 750-unit reference width, to a custom measure policy.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.model.NovelDiary

@Composable
internal fun BoxWithConstraintsScope.NovelShareReportLambda(
    diaryList: List<NovelDiary>,
    diaryRange: NovelDiaryUseCase.ShowRange,
    startDate: Long,
    endDate: Long,
    graphType: DiaryGraphType
) {
    // 幅 750 を基準とした縮尺
    val scale = maxWidth.value / 750f
    // Keyed on scale, so a new policy is built only when the width changes; for example, a 1500 dp
    // width gives 2.
    val policy = remember(scale) { ReportScaleMeasurePolicy(scale) }
    // The list, period, date bounds and graph type go unchanged to DiaryStatsSection.
    Layout(content = { DiaryStatsSection(diaryList, diaryRange, startDate, endDate, graphType) }, measurePolicy = policy)
}
