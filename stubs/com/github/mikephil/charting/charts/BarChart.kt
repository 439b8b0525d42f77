// Stand-in for MPAndroidChart's BarChart (the library is not on the registry): a view that draws its data's bars, values and axis labels.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.floor

class BarChart(context: Context) : View(context) {
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    /**
     * MPAndroidChart draws the description and legend, but this stub keeps them without ever
     * drawing them.
     */
    val description = ComponentBase()
    val legend = ComponentBase()
    val viewPortHandler = ViewPortHandler()
    var isDoubleTapToZoomEnabled = true
    var data: BarData? = null
        set(value) { field = value; invalidate() }

    private val transformer = Transformer(viewPortHandler)
    private var rendererLeftYAxis = YAxisRenderer(viewPortHandler, axisLeft, transformer)
    private var rendererRightYAxis = YAxisRenderer(viewPortHandler, axisRight, transformer)
    private var touchEnabled = true
    private var scaleEnabled = true
    private var fitBars = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val valueFormatter = object : ValueFormatter() {}
    private val textSize = 10 * resources.displayMetrics.density
    private val margin = 4 * resources.displayMetrics.density

    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    /** Widens the x range by half a bar on each side so the outer bars are drawn whole. */
    fun setFitBars(enabled: Boolean) { fitBars = enabled; invalidate() }
    fun setRendererRightYAxis(renderer: YAxisRenderer) { rendererRightYAxis = renderer }
    fun getTransformer(which: YAxis.AxisDependency): Transformer = transformer

    /**
     * Touch only gates View's own handling, because this stub has no highlighting, dragging or
     * zooming, so scaleEnabled and isDoubleTapToZoomEnabled change nothing.
     */
    override fun onTouchEvent(event: MotionEvent) = touchEnabled && super.onTouchEvent(event)

    override fun onDraw(c: Canvas) {
        val data = data ?: return
        val entries = data.dataSets.flatMap { it.entries }
        if (entries.isEmpty()) return
        val yMax = entries.maxOf { it.y }
        val axisMax = axisRight.computeEntries(yMax).also { axisLeft.computeEntries(yMax) }
        // Without fitBars, MPAndroidChart takes the x range from the entries alone and cuts the
        // outer bars in half, but this stub still pads each side by half an x unit.
        val half = if (fitBars) data.barWidth / 2 else 0.5f
        val xMin = entries.minOf { it.x } - half
        val xMax = entries.maxOf { it.x } + half

        paint.textSize = textSize
        fun labelWidth(axis: YAxis) = if (!axis.isEnabled) 0f else
            margin + (0 until axis.mEntryCount).maxOf { paint.measureText(axis.getFormattedLabel(it)) }
        val xLabelHeight = if (xAxis.isEnabled) textSize + 2 * margin else 0f
        val bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM
        viewPortHandler.contentRect.set(
            paddingLeft + labelWidth(axisLeft),
            paddingTop + textSize + margin + if (bottom) 0f else xLabelHeight,
            width - paddingRight - labelWidth(axisRight),
            height - paddingBottom - if (bottom) xLabelHeight else 0f,
        )
        val rect = viewPortHandler.contentRect
        // Both y axes share one scale taken from the right axis, where MPAndroidChart scales each
        // axis on its own, and getTransformer returns this one transformer for either side.
        transformer.prepareMatrixValuePx(xMin, xMax - xMin, axisRight.axisMinimum, axisMax - axisRight.axisMinimum)
        rendererLeftYAxis.renderGridLines(c)
        rendererRightYAxis.renderGridLines(c)

        val pts = FloatArray(2)
        fun toPixel(x: Float, y: Float): FloatArray { pts[0] = x; pts[1] = y; transformer.pointValuesToPixel(pts); return pts }
        paint.textAlign = Paint.Align.CENTER
        for (set in data.dataSets) {
            for (e in set.entries) {
                val (l, top) = toPixel(e.x - data.barWidth / 2, e.y).copyOf()
                val (r, base) = toPixel(e.x + data.barWidth / 2, axisRight.axisMinimum)
                paint.style = Paint.Style.FILL
                paint.color = set.color
                c.drawRect(l, top, r, base, paint)
                paint.typeface = set.valueTypeface
                c.drawText(valueFormatter.getFormattedValue(e.y), (l + r) / 2, top - margin, paint)
            }
        }

        paint.style = Paint.Style.STROKE
        if (xAxis.isEnabled) {
            val lineY = if (bottom) rect.bottom else rect.top
            paint.color = xAxis.gridColor
            if (xAxis.isDrawGridLinesEnabled) for (x in ceil(xMin).toInt()..floor(xMax).toInt()) {
                val px = toPixel(x.toFloat(), 0f)[0]
                c.drawLine(px, rect.top, px, rect.bottom, paint)
            }
            paint.color = xAxis.axisLineColor
            if (xAxis.isDrawAxisLineEnabled) c.drawLine(rect.left, lineY, rect.right, lineY, paint)
            paint.style = Paint.Style.FILL
            paint.color = xAxis.textColor
            paint.typeface = xAxis.typeface
            val step = maxOf(xAxis.granularity, ceil((xMax - xMin) / xAxis.labelCount)).toInt().coerceAtLeast(1)
            for (x in ceil(xMin).toInt()..floor(xMax).toInt() step step) {
                val labelY = if (bottom) rect.bottom + margin + textSize else rect.top - margin
                c.drawText(xAxis.valueFormatter.getFormattedValue(x.toFloat()), toPixel(x.toFloat(), 0f)[0], labelY, paint)
            }
        }
        paint.style = Paint.Style.STROKE
        for (axis in listOf(axisLeft, axisRight)) if (axis.isEnabled && axis.isDrawAxisLineEnabled) {
            val x = if (axis === axisRight) rect.right else rect.left
            paint.color = axis.axisLineColor
            c.drawLine(x, rect.top, x, rect.bottom, paint)
        }
        rendererLeftYAxis.renderAxisLabels(c, textSize, margin)
        rendererRightYAxis.renderAxisLabels(c, textSize, margin)
    }
}
