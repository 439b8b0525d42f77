package com.fentafen.novewrite.android.ui.novels.diary

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.uimodel.NovelDiaryCalendar
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.ui.diary.AndroidShareImageService
import com.fentafen.novewrite.ui.diary.DiaryGraphType
import com.fentafen.novewrite.ui.diary.DiaryStatsSection
import com.fentafen.novewrite.ui.diary.ShareImageCapture
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * State of the View-based diary screens (report, calendar, their parent's tabs), read from the
 * same use case as the Compose diary's DiaryScreenModel.
 */
class NovelDiaryViewModel(val useCase: NovelDiaryUseCase) : ViewModel() {
    /** The report's span: last week, month or year. */
    val range = MutableStateFlow(NovelDiaryUseCase.ShowRange.WEEK)
    val showRange: StateFlow<NovelDiaryUseCase.ShowRange> get() = range
    val graphType = MutableStateFlow(DiaryGraphType.COUNT)

    /** (start, end) epoch millis of the range, ending today. */
    val rangeValue: Flow<Pair<Long, Long>> = ShowRangeToBoundsFlow(range)
    val diaryList: Flow<List<NovelDiary>> = BoundsToDiariesFlow(rangeValue, this).flowOn(Dispatchers.IO)

    val selectedTab = MutableStateFlow(NovelDiaryParentFragment.initialTab)
    fun selectTab(index: Int) { selectedTab.value = index }

    /** The calendar's month, at the start of its first day. */
    val monthFlow = MutableStateFlow(Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    })
    val calendarFlow: Flow<NovelDiaryCalendar> = CalendarToDiaryCalendarFlow(monthFlow, this).flowOn(Dispatchers.IO)

    fun updateMonth(month: Calendar) {
        monthFlow.value = (month.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
    }

    suspend fun loadDiaries(start: Long, end: Long, range: NovelDiaryUseCase.ShowRange): List<NovelDiary> =
        withContext(Dispatchers.IO) { (useCase as NovelDiaryUseCaseImpl).getDiaries(start, end, range) }

    /** Days in a row with a diary, counting back from the day starting at date. */
    suspend fun countConsecutiveDays(date: Long): Int = withContext(Dispatchers.IO) {
        val day = Calendar.getInstance().apply { timeInMillis = date }
        var days = 0
        while ((useCase as NovelDiaryUseCaseImpl).dateHasDiary(day.timeInMillis)) {
            days++
            day.add(Calendar.DATE, -1)
        }
        days
    }

    /** Shares the report of the given span as an image, drawn as the Compose diary draws it. */
    fun shareReport(activity: Activity, range: Pair<Long, Long>) {
        val rangeType = this.range.value
        val type = graphType.value
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { useCase.getDiaryList(rangeType, range.first, range.second) }
            val content: @Composable () -> Unit = {
                DiaryStatsSection(list, rangeType, range.first, range.second, type)
            }
            ShareImageCapture.shareComposableImage(AndroidShareImageService { activity }, content as ComposableLambda, "diary_share_report.png")
        }
    }
}
