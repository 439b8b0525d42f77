/*
 * Holds diary report figures: counts and times for today, for the rangeStart–rangeEnd span, and as
 * averages.
 */
package com.fentafen.novewrite.ui.diary

data class DiaryReportStats(
    val rangeStart: Long,
    val rangeEnd: Long,
    val todayCount: Long,
    val todayTime: Long,
    val rangeCount: Long,
    val rangeTime: Long,
    val averageCount: Long,
    val averageTime: Long,
)
