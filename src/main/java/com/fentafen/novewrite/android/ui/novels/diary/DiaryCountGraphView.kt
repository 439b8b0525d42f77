/*
 * Draws one bar per NovelDiary entry in a non-interactive MPAndroidChart bar chart, with a
 * day-of-month or month label under each bar and a count axis on the right. Assigning a different
 * list or calling applyStyle rebuilds the data set and restyles every axis. Because the build
 * reads the colour set with !!, applyStyle has to run before a non-null list is assigned. The left
 * axis is disabled, so the right axis and CustomYAxisRenderer carry the scale, and that renderer
 * leaves out the bottom label and the bottom grid line.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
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
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

import java.util.Calendar

import timber.log.Timber

class DiaryCountGraphView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), CustomView {
    var currentDiaryColorSet: UiThemeColor.DiaryColorSet? = null
    var currentDiaryList: List<NovelDiary>? = null
        set(value) {
            if(field != value) {
                field = value
                invalidateView()
            }
        }
    /**
     * Read only when the x-axis formatter runs, and it has no setter logic, so changing it takes
     * effect at the next rebuild or redraw.
     */
    var currentDiaryRangeType = NovelDiaryUseCase.ShowRange.WEEK
    var currentButton: Int = 0
    /**
     * When true, the x-axis labels are drawn white instead of in the primary colour.
     */
    var shareMode: Boolean = false
    var typeface: Typeface? = ResourcesCompat.getFont(context, R.font.mplus1)

    /**
     * Touch is disabled, so the chart only displays data and never highlights or scrolls.
     */
    val barChart: BarChart = BarChart(context).apply {
        this.setTouchEnabled(false)
    }

    init {
        addView(
            barChart, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // Leaves 4dp below the chart inside this frame.
                setMargins(0, 0, 0, 4.dp)
            }
        )
    }

    private fun invalidateView() {
        // Returns without drawing while no list is set.
        val currentDiaryList = this.currentDiaryList ?: return

        // Each bar's x value is its list index and its height is the entry's count; the x-axis
        // formatter maps the index back to the entry's date.
        val diaryValues = currentDiaryList.mapIndexed { index, diary ->
            BarEntry(index.toFloat(), diary.count.toFloat())
        }
        val dataSet = BarDataSet(diaryValues).apply {
            // a color set has to be applied before the chart is built
            currentDiaryColorSet!!
            color = 0xffb23401L.toInt()
            isHighlightEnabled = false
            valueTypeface = this@DiaryCountGraphView.typeface
        }
        val lineData = BarData(dataSet).apply {
            this.dataSets.forEach {
                it.valueTypeface = this@DiaryCountGraphView.typeface
            }
            // Bar width is in x-axis units, so each bar fills 0.3 of the one-unit gap between
            // neighbouring indices.
            this.barWidth = 0.3f
        }

        barChart.run {

            xAxis.isEnabled = true

            // Pads the x range by half a bar on each side so the outer bars are not cut off.
            setFitBars(true)

            description.isEnabled = false
            //legend
            legend.isEnabled = false
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false


            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                this.typeface = this@DiaryCountGraphView.typeface
                this.disableGridDashedLine()
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val diaryList = this@DiaryCountGraphView.currentDiaryList
                        // Axis values are truncated to an index, and an index past the end of the
                        // list gives an empty label.
                        if (diaryList == null || diaryList.size <= value.toInt()) return ""

                        // Outside the YEAR range the label is the day of month followed by a
                        // suffix; for YEAR, Calendar.MONTH is zero-based, so January (0) becomes
                        // 1.
                        if (currentDiaryRangeType != NovelDiaryUseCase.ShowRange.YEAR) {
                            return Calendar.getInstance().run {
                                this.timeInMillis = diaryList[value.toInt()].date
                                "${get(Calendar.DAY_OF_MONTH)}日"
                            }
                        } else {
                            return Calendar.getInstance().run {
                                timeInMillis = diaryList[value.toInt()].date
                                "${get(Calendar.MONTH) + 1}月"
                            }
                        }
                    }
                }
                textColor = if(shareMode) Color.WHITE else currentDiaryColorSet!!.primary.toInt()
                // The x-axis grid colour sits halfway between primary and background.
                gridColor = ColorUtils.blendARGB(
                    currentDiaryColorSet!!.primary.toInt(),
                    currentDiaryColorSet!!.background.toInt(), 0.5f
                )
                this.axisLineColor = currentDiaryColorSet!!.primary.toInt()
                this.setDrawAxisLine(false)
            }
            axisRight.run {
                setDrawGridLines(true)
                this.setDrawAxisLine(false)
                // Granularity keeps the count labels from repeating at fractional steps.
                this.isGranularityEnabled = true
                this.typeface = this@DiaryCountGraphView.typeface
                // Reset so the chart derives the minimum from the data on each rebuild.
                this.resetAxisMinimum()
                this.setLabelCount(4)
                gridLineWidth = 2f
                this.disableGridDashedLine()
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Counts are printed as whole numbers with grouping separators, so 12345.0
                        // becomes 12,345 in a locale that groups with commas.
                        return "%,d".format(value.toLong())
                    }
                }
                textColor = currentDiaryColorSet!!.primary.toInt()
                // Blending 0.8 toward the background makes these count grid lines fainter than the
                // x-axis grid colour.
                gridColor = ColorUtils.blendARGB(
                    currentDiaryColorSet!!.primary.toInt(),
                    currentDiaryColorSet!!.background.toInt(), 0.8f
                )

                this.axisLineColor = currentDiaryColorSet!!.primary.toInt()

            }
            axisLeft.run {
                // Hidden, so only the right axis shows the scale.
                isEnabled = false
                this.resetAxisMinimum()
            }


            this.data = lineData
            // The renderer is recreated on every rebuild from the chart's current viewport handler
            // and right-axis transformer.
            this.setRendererRightYAxis(
                CustomYAxisRenderer(viewPortHandler, axisRight, getTransformer(YAxis.AxisDependency.RIGHT))
            )

            invalidate()
        }
    }

    override fun applyStyle(primary: Int, button: Int, primaryDark: Int, nightMode: Boolean, diaryMode: Int) {
        currentDiaryColorSet = UiThemeColor.getDiaryColorSet(diaryMode, nightMode)
        this.currentButton = button
        invalidateView()
    }



    class CustomYAxisRenderer(
        viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer
    ) : YAxisRenderer(viewPortHandler, yAxis, trans) {
        override fun drawYLabels(
            c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float
        ) {
            Timber.d("fixedPos=$fixedPosition positions=${positions.contentToString()} offset=$offset")
            // the bottom label is never drawn
            val from: Int = 1
            // With four entries and the top label enabled, labels 1 to 3 are drawn; with it
            // disabled, only labels 1 and 2.
            val to: Int = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1
            for (i in from until to) {
                val text: String = mYAxis.getFormattedLabel(i)
                // positions holds x,y pairs, so i * 2 + 1 is the y coordinate of entry i.
                c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint)
            }
        }

        override fun renderGridLines(c: Canvas?) {
            if (!mYAxis.isEnabled) return
            if (mYAxis.isDrawGridLinesEnabled) {
                // The canvas state is saved before clipping and restored at the end, so the clip
                // does not affect later drawing.
                val clipRestoreCount: Int = c!!.save()
                mGridClippingRect.set(mViewPortHandler.contentRect)
                // A negative inset grows the clip vertically by the line width, so lines on the
                // top or bottom edge of the content are not cut in half.
                mGridClippingRect.inset(0f, -mAxis.gridLineWidth)
                c.clipRect(mGridClippingRect)
                val positions: FloatArray = getTransformedPositions()
                mGridPaint.color = mYAxis.gridColor
                mGridPaint.strokeWidth = mYAxis.gridLineWidth
                mGridPaint.pathEffect = null
                mRenderGridLinesPath.reset()
                // draw the horizontal grid lines
                var i: Int = 0
                while (i < positions.size) {
                    // The loop advances two floats at a time, and skipping i == 0 omits the first
                    // entry's line, matching the missing bottom label; for example, eight floats
                    // draw lines at positions[3], [5] and [7].
                    if (i != 0) {
                        val pos = positions[i + 1]
                        mRenderGridLinesPath.moveTo(mViewPortHandler.contentRect.left, pos)
                        mRenderGridLinesPath.lineTo(mViewPortHandler.contentRect.right, pos)
                        c.drawPath(mRenderGridLinesPath, mGridPaint)
                        mRenderGridLinesPath.reset()
                    }
                    i += 2
                }

                c.restoreToCount(clipRestoreCount)
            }
        }
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
