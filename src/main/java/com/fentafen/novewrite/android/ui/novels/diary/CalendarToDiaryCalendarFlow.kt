/*
 * Adapts a flow of Calendar values into a cold flow of NovelDiaryCalendar results, collecting
 * upstream once per collect call through a fresh CalendarToDiaryCalendarCollector.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.android.uimodel.NovelDiaryCalendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class CalendarToDiaryCalendarFlow(private val upstream: Flow<Calendar>,
                                  private val viewModel: NovelDiaryViewModel)
    : Flow<NovelDiaryCalendar> {
    override suspend fun collect(f: FlowCollector<NovelDiaryCalendar>) {
        upstream.collect(CalendarToDiaryCalendarCollector(f, viewModel))
    }
}
