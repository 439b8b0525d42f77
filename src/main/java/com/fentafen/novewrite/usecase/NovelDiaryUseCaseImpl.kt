/*
 * Turns stored diary rows between fromDate and toDate, merged by date and sorted, into chart data.
 * For YEAR it gives twelve monthly totals starting at fromDate, and for any other range one record
 * per calendar day. Months and days without diaries become records with zero count and time, so
 * the list has no gaps. Every calendar step uses the Asia/Tokyo zone held in the companion.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.repository.NovelDiaryRepository
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.toModel
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.monthsUntil
import kotlinx.datetime.plus

class NovelDiaryUseCaseImpl(
    override val repository: NovelDiaryRepository,
) : NovelDiaryUseCase {
    companion object {
        val tokyoZone = TimeZone.of("Asia/Tokyo")
    }

    override fun getDiaryList(
        showRange: NovelDiaryUseCase.ShowRange,
        fromDate: Long,
        toDate: Long
    ): List<NovelDiary> {
        // repository must be a NovelDiaryRepositoryImpl; any other implementation throws
        // ClassCastException here.
        val rawDiaryList =
            (repository as NovelDiaryRepositoryImpl).novelDiaryQueries
                .selectByDateRange(fromDate, toDate)
                .executeAsList()
                .map { it.toModel() }

        // The sort matters below: within a month the first diary is the earliest, and its date
        // labels that month's total.
        val groupedDiaries = NovelDiaryRepositoryImpl.mergeByDate(rawDiaryList)
            .sortedBy { it.date }

        val startInstant = Instant.fromEpochMilliseconds(fromDate)
        return when (showRange) {
            // Keys are whole months elapsed since fromDate. With fromDate on 15 January, a diary
            // on 10 February gets key 0 and one on 15 February gets key 1. Diaries with a key
            // outside 0 to 11 are left out.
            NovelDiaryUseCase.ShowRange.YEAR -> {
                // 月単位（12レコード）
                val monthlyGroups = groupedDiaries.groupBy { diary ->
                    startInstant.monthsUntil(Instant.fromEpochMilliseconds(diary.date), tokyoZone)
                }

                (0 until 12).associate { offsetMonth ->
                    val monthDate =
                        Instant.fromEpochMilliseconds(fromDate).plus(offsetMonth, DateTimeUnit.MONTH, tokyoZone)
                    // This is measured the same way as the groupBy keys, so the lookup finds that
                    // month's diaries.
                    val monthOffset = startInstant.monthsUntil(monthDate, tokyoZone)

                    // An empty month gets one zero record dated at the month's start. A month with
                    // diaries is dated at its earliest diary, not at the month's start.
                    monthOffset to (monthlyGroups[monthOffset] ?: listOf(
                        NovelDiary(count = 0, time = 0, date = monthDate.toEpochMilliseconds())
                    ))
                }.map { (_, diaries) ->
                    NovelDiary(
                        count = diaries.sumOf { it.count },
                        time = diaries.sumOf { it.time },
                        date = diaries.first().date
                    )
                }
            }

            else -> {
                // 日単位
                var current = Instant.fromEpochMilliseconds(fromDate)
                val result = mutableListOf<NovelDiary>()

                // toDate is inclusive. A diary matches only when its date equals fromDate plus
                // whole days, to the millisecond, so rows stored at another time of day show as
                // zero.
                while (current.toEpochMilliseconds() <= toDate) {
                    val dayEpoch = current.toEpochMilliseconds()
                    val entry =
                        groupedDiaries.find { it.date == dayEpoch }
                            ?: NovelDiary(count = 0, time = 0, date = dayEpoch)

                    result.add(entry)
                    current = current.plus(1, DateTimeUnit.DAY, tokyoZone)
                }

                result
            }
        }
    }

    /** getDiaryList with the View screens' argument order. */
    fun getDiaries(fromDate: Long, toDate: Long, showRange: NovelDiaryUseCase.ShowRange): List<NovelDiary> =
        getDiaryList(showRange, fromDate, toDate)

    /** The most characters written on any one day (every platform's rows of a day added up). */
    fun getMaxWords(): Long =
        NovelDiaryRepositoryImpl.mergeByDate(repository.getGeneral().map { it.toModel() }).maxOfOrNull { it.count } ?: 0L

    /** Whether a diary with some writing is stored for the day starting at date. */
    fun dateHasDiary(date: Long): Boolean =
        (repository as NovelDiaryRepositoryImpl).novelDiaryQueries.selectByDateRange(date, date)
            .executeAsList().any { it.count > 0 }
}
