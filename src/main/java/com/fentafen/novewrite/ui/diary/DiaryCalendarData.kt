package com.fentafen.novewrite.ui.diary

/**
 * list is star-projected, so its elements read back as Any? and must be cast.
 */
data class DiaryCalendarData(
    val list: ArrayList<*>,
    val maxCount: Long,
    val start: Long,
    val end: Long,
    val currentMonth: Long,
)
