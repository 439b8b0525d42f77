/*
 * Maps each show-range choice to a (start, end) pair of epoch milliseconds that ends at local
 * midnight today. The device clock is read anew for each value received.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class ShowRangeToBoundsCollector(private val downstream: FlowCollector<Pair<Long, Long>>)
    : FlowCollector<NovelDiaryUseCase.ShowRange> {
    override suspend fun emit(value: NovelDiaryUseCase.ShowRange) {
        // The range ends at the start of today
        val end = Calendar.getInstance()
        end.set(Calendar.HOUR_OF_DAY, 0)
        end.set(Calendar.MINUTE, 0)
        end.set(Calendar.SECOND, 0)
        end.set(Calendar.MILLISECOND, 0)

        downstream.emit(when (value) {
            // One week back plus one day: on the 15th, start is the 9th, covering seven days when
            // both ends count.
            NovelDiaryUseCase.ShowRange.WEEK -> {
                val start = end.clone() as Calendar
                start.add(Calendar.WEEK_OF_YEAR, -1)
                start.add(Calendar.DAY_OF_MONTH, 1)
                Pair(start.timeInMillis, end.timeInMillis)
            }
            // Month arithmetic clamps the day: on the 15th, start is the 16th of last month; on
            // the 31st, it may become the 1st of this month.
            NovelDiaryUseCase.ShowRange.MONTH -> {
                val start = end.clone() as Calendar
                start.add(Calendar.MONTH, -1)
                start.add(Calendar.DAY_OF_MONTH, 1)
                Pair(start.timeInMillis, end.timeInMillis)
            }
            // Snaps to the 1st of the same month last year, so on the 15th the range spans over
            // twelve months.
            NovelDiaryUseCase.ShowRange.YEAR -> {
                val start = end.clone() as Calendar
                start.add(Calendar.YEAR, -1)
                start.set(Calendar.DAY_OF_MONTH, 1)
                Pair(start.timeInMillis, end.timeInMillis)
            }
        })
    }
}
