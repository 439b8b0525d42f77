/*
 * Labels chart x values by reading them as indices into the graph view's current diary list and
 * printing each entry's date as a day of the month, or as a month when the range is a year.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.github.mikephil.charting.formatter.ValueFormatter
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import java.util.Calendar

class DiaryTimeGraphViewDayFormatter(val timeGraphView: DiaryTimeGraphView) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        if (timeGraphView.currentDiaryList == null) {
            return ""
        }

        // Fractional values truncate toward zero; an index at or past the end of the list gives an
        // empty label, as a missing list does.
        if (timeGraphView.currentDiaryList!!.size <= value.toInt()) {
            return ""
        }

        // Calendar months count from zero, so a March date gives MONTH 2 and the label 3月.
        return if (timeGraphView.currentDiaryRangeType != NovelDiaryUseCase.ShowRange.YEAR) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeGraphView.currentDiaryList!![value.toInt()].date
            "${calendar.get(Calendar.DATE)}日"
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeGraphView.currentDiaryList!![value.toInt()].date
            "${calendar.get(Calendar.MONTH) + 1}月"
        }
    }
}
