/*
 * Bundles diary entries with a maximum count and start and end values, adding no logic of its own.
 */
package com.fentafen.novewrite.android.uimodel

import com.fentafen.novewrite.model.NovelDiary

data class NovelDiaryCalendar(
    val list: List<NovelDiary>,
    val maxCount: Long,
    val start: Long,
    val end: Long,
) {


}
