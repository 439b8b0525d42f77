package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.android.uimodel.NovelDiaryCalendar
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCaseImpl
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class CalendarToDiaryCalendarCollector(private val downstream : FlowCollector<NovelDiaryCalendar>,
                                       private val viewModel: NovelDiaryViewModel)
    : FlowCollector<Calendar> {
    override suspend fun emit(value: Calendar) {
        // Cloned so the upstream Calendar is not mutated.
        val startCal = value.clone() as Calendar
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.MILLISECOND, 0)

        // Start on the first day of the month's first week, the week holding the 1st, whatever the
        // locale's week rules
        startCal.firstDayOfWeek = Calendar.SUNDAY
        startCal.minimalDaysInFirstWeek = 1
        startCal.set(Calendar.WEEK_OF_MONTH, 1)
        // Day 1 is Calendar.SUNDAY, so the grid weeks run Sunday to Saturday.
        startCal.set(Calendar.DAY_OF_WEEK, 1)

        // End on the last day of the week containing the month's last day
        val endCal = value.clone() as Calendar
        endCal.firstDayOfWeek = Calendar.SUNDAY
        endCal.add(Calendar.MONTH, 1)
        endCal.add(Calendar.DAY_OF_MONTH, -1)
        // 7 is Calendar.SATURDAY, the last day of a Sunday-start week.
        endCal.set(Calendar.DAY_OF_WEEK, 7)

        val start = startCal.getTimeInMillis()
        val end = endCal.getTimeInMillis()

        val result = (viewModel.useCase as NovelDiaryUseCaseImpl)
            .getDiaries(start, end, NovelDiaryUseCase.ShowRange.MONTH)
        val maxWords = (viewModel.useCase as NovelDiaryUseCaseImpl).getMaxWords()
        // Start and end are passed on so the calendar knows the span it covers.
        downstream.emit(NovelDiaryCalendar(result, maxWords, start, end))
    }
}
