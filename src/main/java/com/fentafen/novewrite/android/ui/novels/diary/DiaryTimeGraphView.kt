/*
 * Draws one bar per diary from currentDiaryList, with x as the diary's index and y as its time,
 * styled from the diary colour set that applyStyle picks. Setting a different list or applying a
 * style rebuilds the whole chart in invalidateView. The right axis carries the labels and grid,
 * and the left axis is off. Touch is disabled, so the chart only displays data.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

/**
 * A bar chart of one bar per diary's writing time (milliseconds), the time graph of the diary
 * report beside DiaryCountGraphView. The right axis is labelled in hours when a diary reaches one
 * hour, in minutes otherwise.
 */
class DiaryTimeGraphView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), CustomView {
    /**
     * Chosen from the longest time in invalidateView and handed to the right axis's label
     * formatter.
     */
    enum class AxisLabelType { MINUTE, HOUR }

    var currentDiaryColorSet: UiThemeColor.DiaryColorSet? = null
    /**
     * Like DiaryCountGraphView, applyStyle must run before a non-null list is assigned here.
     */
    var currentDiaryList: List<NovelDiary>? = null
        set(value) {
            // Compared with equals, so an equal list does not redraw. A null list is stored, but
            // invalidateView returns at once and the last chart drawn stays on screen.
            if (field != value) {
                field = value
                invalidateView()
            }
        }
    /**
     * Read by DiaryTimeGraphViewDayFormatter when x labels are formatted.
     */
    var currentDiaryRangeType = NovelDiaryUseCase.ShowRange.WEEK
    var currentButton: Int = 0
    var typeface: Typeface? = ResourcesCompat.getFont(context, R.font.mplus1)

    val barChart: BarChart = BarChart(context).apply {
        this.setTouchEnabled(false)
    }

    init {
        addView(
            barChart, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // 4.dp converts to pixels by the display density.
                setMargins(0, 0, 0, 4.dp)
            }
        )
    }

    private fun invalidateView() {
        val currentDiaryList = this.currentDiaryList ?: return

        // x is the list index, so the bars sit one unit apart in list order; the time in
        // milliseconds becomes a Float.
        val diaryValues = currentDiaryList.mapIndexed { index, diary ->
            BarEntry(index.toFloat(), diary.time.toFloat())
        }
        val dataSet = BarDataSet(diaryValues).apply {
            currentDiaryColorSet!!
            color = 0xffb23401L.toInt()
            isHighlightEnabled = false
            valueTypeface = this@DiaryTimeGraphView.typeface
        }
        val barData = BarData(dataSet).apply {
            // With bars one x unit apart, each bar takes 0.3 of that space.
            this.barWidth = 0.3f
        }
        // Under one hour the axis counts minutes.
        val axisLabelType = if ((currentDiaryList.maxOfOrNull { it.time } ?: 0L) < 1000L * 60 * 60) {
            // For example, a longest time of 3,599,999 ms gives MINUTE and 3,600,000 ms gives
            // HOUR; an empty list counts as 0 and gives MINUTE.
            AxisLabelType.MINUTE
        } else {
            AxisLabelType.HOUR
        }

        barChart.run {
            xAxis.isEnabled = true
            setFitBars(true)
            description.isEnabled = false
            legend.isEnabled = false
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false

            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                this.typeface = this@DiaryTimeGraphView.typeface
                valueFormatter = DiaryTimeGraphViewDayFormatter(this@DiaryTimeGraphView)
                textColor = currentDiaryColorSet!!.primary.toInt()
                this.axisLineColor = currentDiaryColorSet!!.primary.toInt()
                setDrawAxisLine(false)
            }
            axisRight.run {
                setDrawGridLines(true)
                setDrawAxisLine(false)
                this.typeface = this@DiaryTimeGraphView.typeface
                // The minimum is left for the chart to work out from the data.
                resetAxisMinimum()
                // Asks for four right-axis labels; without forcing, the chart may place them at
                // rounded values.
                setLabelCount(4)
                gridLineWidth = 2f
                valueFormatter = DiaryTimeGraphViewAxisLabelFormatter(axisLabelType)
                textColor = currentDiaryColorSet!!.primary.toInt()
                // The grid colour lies 80% of the way from primary to background, which makes a
                // faint line.
                gridColor = ColorUtils.blendARGB(
                    currentDiaryColorSet!!.primary.toInt(),
                    currentDiaryColorSet!!.background.toInt(), 0.8f
                )
                this.axisLineColor = currentDiaryColorSet!!.primary.toInt()
            }
            axisLeft.run {
                isEnabled = false
                resetAxisMinimum()
            }

            this.data = barData
            // The right axis is drawn by the renderer nested in DiaryCountGraphView, built on this
            // chart's viewport and right-axis transformer.
            this.setRendererRightYAxis(
                DiaryCountGraphView.CustomYAxisRenderer(viewPortHandler, axisRight, getTransformer(YAxis.AxisDependency.RIGHT))
            )

            invalidate()
        }
    }

    /**
     * Sets the colour set that invalidateView needs, then redraws with whatever list is already
     * set.
     */
    override fun applyStyle(primary: Int, button: Int, primaryDark: Int, nightMode: Boolean, diaryMode: Int) {
        currentDiaryColorSet = UiThemeColor.getDiaryColorSet(diaryMode, nightMode)
        this.currentButton = button
        invalidateView()
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
