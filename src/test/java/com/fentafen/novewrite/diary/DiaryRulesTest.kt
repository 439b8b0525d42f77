package com.fentafen.novewrite.diary

import app.diary.share.DiaryScreenCallback
import com.fentafen.novewrite.android.ui.novels.diary.ShowRangeToBoundsFlow
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.repository.NovelDiaryRepository
import com.fentafen.novewrite.ui.diary.AndroidShareImageService
import com.fentafen.novewrite.ui.diary.DiaryScreenModel
import com.fentafen.novewrite.ui.diary.calculateKeepDayCount
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class DiaryRulesTest {
    private val zone = TimeZone.currentSystemDefault()
    private val today = Clock.System.now().toLocalDateTime(zone).date

    private fun day(back: Int) = today.minus(back, DateTimeUnit.DAY).atStartOfDayIn(zone).toEpochMilliseconds()

    private fun row(date: Long, count: Long) = com.fentafen.novewrite.NovelDiary(0, date, count, 0, 0, null, 0, null)

    private fun model() = DiaryScreenModel(object : NovelDiaryUseCase {
        override val repository = object : NovelDiaryRepository {
            // Two platforms wrote on the same day: 100 + 200 beats the single 250.
            override fun getGeneral() = listOf(row(day(1), 100), row(day(1), 200), row(day(2), 250))
        }
        override fun getDiaryList(showRange: NovelDiaryUseCase.ShowRange, fromDate: Long, toDate: Long) =
            (0..6).map { NovelDiary(date = day(it), count = if (it == 0) 300L else if (it == 3) 400L else 0L, time = if (it == 0) 70L else 0L) }
    }, AndroidShareImageService { null })

    @Test
    fun reportTotalsAveragesAndCalendarMaxOverMergedPlatforms() = runBlocking {
        val state = withTimeout(10_000) { model().uiStateFlow.first { it.calendarData != null && it.diaryList.isNotEmpty() } }
        assertEquals(day(6), state.reportStats.rangeStart)
        assertEquals(300L, state.reportStats.todayCount)
        assertEquals(70L, state.reportStats.todayTime)
        assertEquals(700L, state.reportStats.rangeCount)
        assertEquals(100L, state.reportStats.averageCount)
        assertEquals(10L, state.reportStats.averageTime)
        assertEquals(300L, state.calendarData!!.maxCount)
    }

    @Test
    fun yearRangeStartsOnTheFirstOfTheMonthElevenMonthsBack() = runBlocking {
        val model = model()
        DiaryScreenCallback(model, 1).invoke(NovelDiaryUseCase.ShowRange.YEAR)
        val state = withTimeout(10_000) { model.uiStateFlow.first { it.diaryRange == NovelDiaryUseCase.ShowRange.YEAR } }
        val first = today.minus(11, DateTimeUnit.MONTH).let { LocalDate(it.year, it.month, 1) }
        assertEquals(first.atStartOfDayIn(zone).toEpochMilliseconds(), state.reportStats.rangeStart)
        assertEquals(day(-1) - 1, state.reportStats.rangeEnd)
    }

    @Test
    fun viewReportYearBoundsRunFromDayOneOfThisMonthLastYearToToday() = runBlocking {
        val (start, end) = ShowRangeToBoundsFlow(flowOf(NovelDiaryUseCase.ShowRange.YEAR)).first()
        val first = today.minus(1, DateTimeUnit.YEAR).let { LocalDate(it.year, it.month, 1) }
        assertEquals(first.atStartOfDayIn(zone).toEpochMilliseconds(), start)
        assertEquals(day(0), end)
    }

    @Test
    fun keepDayCountSkipsUnwrittenTodayAndStopsAtAGap() {
        val diaries = listOf(NovelDiary(date = day(0)), NovelDiary(date = day(1), count = 10), NovelDiary(date = day(2), count = 5), NovelDiary(date = day(4), count = 7))
        assertEquals(2L, calculateKeepDayCount(diaries, zone))
        assertEquals(0L, calculateKeepDayCount(listOf(NovelDiary(date = day(0)), NovelDiary(date = day(1), count = 0), NovelDiary(date = day(2), count = 9)), zone))
    }
}
