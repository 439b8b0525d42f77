/*
 * Bundles diary entries with a maximum count, a start, an end and a month.
 */
package com.fentafen.novewrite.ui.diary

import com.fentafen.novewrite.model.NovelDiary

data class DiaryCalendarData(
    val list: List<NovelDiary>,
    val maxCount: Long,
    val start: Long,
    val end: Long,
    val currentMonth: Long,
)
