// Stand-in for MPAndroidChart's chart components (the library is not on the registry): axis settings and the entries computed for them.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var textColor = Color.BLACK
}

open class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var gridColor = Color.GRAY
    var gridLineWidth = 1f
    var axisLineColor = Color.GRAY
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var labelCount = 6
        private set
    var granularity = 1f
        private set
    var axisMinimum = 0f
        private set
    /** Whether the step between labels keeps to at least [granularity]. */
    var isGranularityEnabled = false
    /** The dash of the grid lines; null draws them solid. */
    var gridDashPathEffect: DashPathEffect? = null
        private set

    /** Label values, computed by the chart when it draws. */
    var mEntries = FloatArray(0)
    var mEntryCount = 0

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setLabelCount(count: Int) { labelCount = count.coerceIn(2, 25) }
    /** The smallest step between two labels. */
    fun setGranularity(step: Float) { granularity = step; isGranularityEnabled = true }
    fun setAxisMinimum(min: Float) { axisMinimum = min }
    /** Back to the automatic minimum, which in this stand-in is zero. */
    fun resetAxisMinimum() { axisMinimum = 0f }
    fun disableGridDashedLine() { gridDashPathEffect = null }

    fun getFormattedLabel(index: Int): String = valueFormatter.getFormattedValue(mEntries[index])

    /** Labels from the minimum up past [max] in a round step; returns the axis maximum. */
    fun computeEntries(max: Float): Float {
        val range = (max - axisMinimum).coerceAtLeast(1f)
        val raw = range / (labelCount - 1)
        val magnitude = Math.pow(10.0, Math.floor(Math.log10(raw.toDouble()))).toFloat()
        val step = maxOf(if (isGranularityEnabled) granularity else 0f, floatArrayOf(1f, 2f, 5f, 10f).first { it * magnitude >= raw } * magnitude)
        mEntryCount = Math.ceil((range / step).toDouble()).toInt() + 1
        mEntries = FloatArray(mEntryCount) { axisMinimum + it * step }
        return mEntries.last()
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    var isDrawTopYLabelEntryEnabled = true
        private set

    fun setDrawTopYLabelEntry(enabled: Boolean) { isDrawTopYLabelEntryEnabled = enabled }
}
