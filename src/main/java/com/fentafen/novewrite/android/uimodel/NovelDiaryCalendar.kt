package com.fentafen.novewrite.android.uimodel

/**
 * Equality, hashing and copy() cover all four properties, including list.
 */
data class NovelDiaryCalendar(
    val list: List<Any?>,
    val maxCount: Long,
    val start: Long,
    val end: Long,
) {


}
