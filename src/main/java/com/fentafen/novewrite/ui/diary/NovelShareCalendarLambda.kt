/*
 * Draws the diary calendar section for a share image, passing the available width, as a ratio to a
 * 750-unit reference width, to a custom measure policy.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout

@Composable
internal fun BoxWithConstraintsScope.NovelShareCalendarLambda(
    calendarData: DiaryCalendarData,
    bgColor: Long,
    textColor: Long,
    currentTab: Int
) {
    // 幅 750 を基準とした縮尺
    val scale = maxWidth.value / 750f
    // Keyed on scale, so a new policy is built only when the width changes; for example, a 375 dp
    // width gives 0.5.
    val policy = remember(scale) { CalendarScaleMeasurePolicy(scale) }
    Layout(content = { DiaryCalendarSection(calendarData, bgColor, textColor, currentTab) }, measurePolicy = policy)
}
