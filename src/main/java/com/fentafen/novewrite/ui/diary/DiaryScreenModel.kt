/*
 * Holds the diary screen's state in a StateFlow and recomputes it when the chosen range, graph
 * type or displayed month changes. Two coroutines started in init on a supervisor scope collect
 * these flows. One loads diary rows for the report range and turns them into totals and averages.
 * The other loads a Sunday-to-Saturday calendar window plus the highest daily count across all
 * rows. UI actions only change the MutableStateFlows or dialog flags, and share actions render a
 * composable to an image and then clear their flag.
 */
package com.fentafen.novewrite.ui.diary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.toModel
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

class DiaryScreenModel(
    internal val novelDiaryUseCase: NovelDiaryUseCase,
    private val shareImageService: AndroidShareImageService
) {

    /**
     * With a SupervisorJob, a failure in one launched child does not cancel the other children on
     * this scope.
     */
    internal val job: CompletableJob = SupervisorJob()
    // 创建协程作用域
    internal val scope = CoroutineScope(job + Dispatchers.Default)

    /**
     * Every writer uses update with copy, so each collector replaces only its own fields and keeps
     * the other's results.
     */
    internal val uiState = MutableStateFlow(DiaryUiState())
    val uiStateFlow: StateFlow<DiaryUiState> = uiState.asStateFlow()
    
    // 私有状态流
    internal val showRange = MutableStateFlow(NovelDiaryUseCase.ShowRange.WEEK)
    /**
     * graphType is not used in the query, but because it is combined with showRange, changing it
     * still re-runs the fetch.
     */
    internal val graphType = MutableStateFlow(DiaryGraphType.COUNT)
    
    // 日历状态管理
    // 默认为当前月份的开始 (毫秒时间戳)
    internal val currentMonth = MutableStateFlow(startOfCurrentMonth())

    init {
        // 监听器：当范围或图表类型变化时触发
        scope.launch {
            combine(showRange, graphType) { range, type -> Pair(range, type) }
                .collect { (range, type) ->
                    // KMP时间处理
                    val timeZone = TimeZone.currentSystemDefault()
                    val now = Clock.System.now()
                    val localNow = now.toLocalDateTime(timeZone)
                    val endDate = localNow.date.atStartOfDayIn(timeZone)

                    val startDate = when (range) {
                        // WEEK goes back one week and then forward one day, so the range covers
                        // seven days including today. For example, if today is Wednesday, it
                        // starts on the previous Thursday.
                        NovelDiaryUseCase.ShowRange.WEEK -> endDate.plus(-1, DateTimeUnit.WEEK, timeZone).plus(1L, DateTimeUnit.DAY, timeZone)
                        // MONTH goes back a full month without the extra day, so the range runs
                        // from the same day of last month through today, both ends included.
                        NovelDiaryUseCase.ShowRange.MONTH -> endDate.plus(-1, DateTimeUnit.MONTH, timeZone)
                        else -> {
                            // 从 11 个月前的月初开始
                            val startMonth = localNow.date.minus(11, DateTimeUnit.MONTH)
                            // This starts on day 1 of the month eleven months back, so the range
                            // covers twelve calendar months including the current one.
                            LocalDateTime(startMonth.year, startMonth.monthNumber, 1, 0, 0).date.atStartOfDayIn(timeZone)
                        }
                    }

                    // 获取范围内的数据
                    val startTime = startDate.toEpochMilliseconds()
                    // 当天的最后一毫秒
                    val endTime = endDate.plus(24, DateTimeUnit.HOUR).plus(-1, DateTimeUnit.MILLISECOND).toEpochMilliseconds()
                    // The end value is today's local midnight plus 24 elapsed hours minus one
                    // millisecond, which makes today part of the queried range.
                    val list = novelDiaryUseCase.getDiaryList(range, startTime, endTime)
                    
                    val todayStart = TimeZone.currentSystemDefault().let { tz ->
                        Clock.System.now().toLocalDateTime(tz).date.atStartOfDayIn(tz).toEpochMilliseconds()
                    }
                    // Rows count as today only when their date exactly equals today's local
                    // midnight in epoch milliseconds, so row dates must be day-start timestamps in
                    // the system zone.
                    val todayItem = list.filter { it.date == todayStart }
                    
                    val todayCount = todayItem.sumOf { it.count }
                    val todayTime = todayItem.sumOf { it.time }
                    val rangeCount = list.sumOf { it.count }
                    val rangeTime = list.sumOf { it.time }
                    // Averages over the list's rows (days, or months for YEAR); an empty list gives 0.
                    val averageCount = if (list.isNotEmpty()) rangeCount / list.size else 0L
                    // Integer division drops the remainder: for example, 10 rows totalling 1005
                    // give an average of 100.
                    val averageTime = if (list.isNotEmpty()) rangeTime / list.size else 0L
                    
                    val stats = DiaryReportStats(
                        rangeStart = startTime,
                        rangeEnd = endTime,
                        todayCount = todayCount,
                        todayTime = todayTime,
                        rangeCount = rangeCount,
                        rangeTime = rangeTime,
                        averageCount = averageCount,
                        averageTime = averageTime
                    )

                    // Only range-related fields are replaced here, so the calendar data and dialog
                    // flags stay unchanged.
                    uiState.update {
                        it.copy(
                            diaryRange = range,
                            graphType = type,
                            diaryList = list,
                            reportStats = stats
                        )
                    }
                }
        }

        // 监听器：当当前月份变化时，加载日历数据
        scope.launch {
            // currentMonth starts at this month's start, so the first emission loads the current
            // month right away.
            currentMonth.collect { monthStartMillis ->
                val tz = TimeZone.currentSystemDefault()
                val date = Instant.fromEpochMilliseconds(monthStartMillis).toLocalDateTime(tz).date
                
                // 调整到月份的开始阶段 (显示完整周)
                val dayOfWeek = date.atStartOfDayIn(tz).toLocalDateTime(tz).dayOfWeek.ordinal + 1 // 1 (Mon) - 7 (Sun)
                // ordinal counts Monday as 0, so adding 1 and taking %7 maps Sunday to 0. The
                // padding is the number of days back to the previous Sunday. For example, if the
                // month starts on a Wednesday: ordinal 2, then 3, so the grid starts three days
                // earlier.
                val startPadding = dayOfWeek % 7 // Sunday is 0
                val calendarStart = date.minus(startPadding, DateTimeUnit.DAY).atStartOfDayIn(tz)
                
                // 调整到月份的结束阶段 (补齐到周六)
                val lastDayOfMonth = date.plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY)
                val dayOfWeekEnd = lastDayOfMonth.atStartOfDayIn(tz).toLocalDateTime(tz).dayOfWeek.ordinal
                // (12 - ordinal) % 7 is the number of days forward to Saturday. Tuesday (1) gives
                // 4, Sunday (6) gives 6, and Saturday (5) gives 0.
                val endPadding = (12 - dayOfWeekEnd) % 7
                val calendarEnd = lastDayOfMonth.plus(endPadding, DateTimeUnit.DAY).atStartOfDayIn(tz)
                
                val startTimeMillis = calendarStart.toEpochMilliseconds()
                // The calendar end is the start instant of the last grid day, unlike the report
                // range, which ends at that day's last millisecond.
                val endTimeMillis = calendarEnd.toEpochMilliseconds()
                
                // 获取日历范围数据
                val calendarData = novelDiaryUseCase.getDiaryList(
                    NovelDiaryUseCase.ShowRange.MONTH, // 使用 MONTH 范围来获取日历数据
                    startTimeMillis,
                    endTimeMillis
                )
                
                // The maximum uses every row from the repository merged by date, so it does not
                // depend on which month is shown. With no rows it is 0.
                val general = novelDiaryUseCase.repository.getGeneral()
                // 计算最大字数
                val allList = general.map { it.toModel() }
                val maxCount = NovelDiaryRepositoryImpl.mergeByDate(allList).maxOfOrNull { it.count } ?: 0L
                
                uiState.update {
                    it.copy(
                        calendarData = DiaryCalendarData(
                            list = calendarData,
                            maxCount = maxCount,
                            start = startTimeMillis,
                            end = endTimeMillis,
                            currentMonth = monthStartMillis
                        )
                    )
                }
            }
        }
    }
    
    // 操作方法

    fun onShareCalendar() {
        // This only raises the dialog flag; the image is captured when onShareCalendarImage is
        // called.
        uiState.update { it.copy(showCalendarShareDialog = true) }
    }

    fun onShareReport() {
        uiState.update { it.copy(showReportShareDialog = true) }
    }

    fun onPrevMonth() = moveMonth(-1)

    fun onNextMonth() = moveMonth(1)

    // 表示月の月初を step か月ずらす (日历数据由 currentMonth 的监听器重新加载)
    private fun moveMonth(step: Int) {
        val tz = TimeZone.currentSystemDefault()
        // The stored value is a local month start, so adding months in the system zone gives the
        // first day of the target month. For example, step -1 gives the previous month's start.
        currentMonth.update { Instant.fromEpochMilliseconds(it).plus(step, DateTimeUnit.MONTH, tz).toEpochMilliseconds() }
    }

    // 共有画像は表示中の統計と同じ値で描く
    fun shareReport(state: DiaryUiState) {
        // The lambda captures the state passed in, so the image shows that snapshot even if
        // uiState changes later.
        val content: @Composable () -> Unit = {
            DiaryStatsSection(state.diaryList, state.diaryRange, state.reportStats.rangeStart, state.reportStats.rangeEnd, state.graphType)
        }
        shareReportImage(content as ComposableLambda)
    }

    fun onShareCalendarImage(calendarData: DiaryCalendarData, keepCount: Long, weekGrowth: Int) {
        // keepCount and weekGrowth come from the caller and are passed straight to the calendar
        // section.
        val content: @Composable () -> Unit = {
            DiaryCalendarSection(calendarData, calendarData.currentMonth, keepCount, weekGrowth)
        }
        shareCalendarImage(content as ComposableLambda)
    }
    
    fun clearCalendarShareState() {
        uiState.update { it.copy(showCalendarShareDialog = false) }
    }

    fun clearReportShareState() {
        uiState.update { it.copy(showReportShareDialog = false) }
    }

    fun shareCalendarImage(content: ComposableLambda) {
        scope.launch {
            ShareImageCapture.shareComposableImage(
                shareImageService = shareImageService,
                content = content,
                fileName = "diary_share_calendar.png"
            )
            // The flag is cleared only after the capture call returns, on the scope's default
            // dispatcher.
            clearCalendarShareState()
        }
    }

    fun shareReportImage(content: ComposableLambda) {
        scope.launch {
            ShareImageCapture.shareComposableImage(
                shareImageService = shareImageService,
                content = content,
                fileName = "diary_share_report.png"
            )
            // As with the calendar, the report dialog flag stays set until the capture call has
            // returned.
            clearReportShareState()
        }
    }

    companion object {
        /**
         * Returns local midnight of day 1 of the current month in the system zone, in epoch
         * milliseconds. This is the value moveMonth steps from.
         */
        internal fun startOfCurrentMonth(): Long {
            val zone = TimeZone.currentSystemDefault()
            val now = Clock.System.now().toLocalDateTime(zone)
            val monthStart = LocalDateTime(now.date.year, now.date.monthNumber, 1, 0, 0)
            return monthStart.date.atStartOfDayIn(zone).toEpochMilliseconds()
        }
    }
}
