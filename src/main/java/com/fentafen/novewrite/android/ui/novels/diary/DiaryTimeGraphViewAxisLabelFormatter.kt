/*
 * Formats chart axis values, read as milliseconds, as whole hours or whole minutes depending on
 * the axis label type.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.concurrent.TimeUnit

class DiaryTimeGraphViewAxisLabelFormatter(val axisLabelType: DiaryTimeGraphView.AxisLabelType) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Both conversions truncate, so 5400000 ms gives 1 hour and 90000 ms gives 1 minute.
        return if (axisLabelType == DiaryTimeGraphView.AxisLabelType.HOUR) {
            "${TimeUnit.MILLISECONDS.toHours(value.toLong())}時間"
        } else {
            "${TimeUnit.MILLISECONDS.toMinutes(value.toLong())}分"
        }
    }
}
