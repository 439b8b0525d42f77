package com.fentafen.novewrite.ui.diary

import com.fentafen.novewrite.model.NovelDiary
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime

/**
 * Days written in a row, counted back from the first diary's day (today). diaries are newest
 * first, one a date; a today with nothing written yet keeps the streak that ends yesterday.
 */
fun calculateKeepDayCount(diaries: List<NovelDiary>, timeZone: TimeZone): Long {
    val first = diaries.firstOrNull() ?: return 0L
    var day = Instant.fromEpochMilliseconds(first.date).toLocalDateTime(timeZone).date
    var count = 0L
    for ((index, diary) in diaries.withIndex()) {
        if (diary.date != day.atStartOfDayIn(timeZone).toEpochMilliseconds()) break
        if (diary.count > 0) count++ else if (index > 0) break
        day = day.minus(1, DateTimeUnit.DAY)
    }
    return count
}
