// Stand-in for MPAndroidChart's y-axis renderer (the library is not on the registry): draws an axis's labels and grid lines.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

open class YAxisRenderer(
    protected val mViewPortHandler: ViewPortHandler,
    protected val mYAxis: YAxis,
    protected val mTrans: Transformer,
) {
    protected val mAxis: YAxis get() = mYAxis
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val mGridPaint = Paint().apply { style = Paint.Style.STROKE }
    protected val mGridClippingRect = RectF()
    protected val mRenderGridLinesPath = Path()

    /** The entries' positions in pixels, as x,y pairs. */
    protected open fun getTransformedPositions(): FloatArray {
        val positions = FloatArray(mYAxis.mEntryCount * 2)
        for (i in 0 until mYAxis.mEntryCount) positions[i * 2 + 1] = mYAxis.mEntries[i]
        mTrans.pointValuesToPixel(positions)
        return positions
    }

    /** Labels beside the content area: right of it for a right axis, left of it otherwise. */
    open fun renderAxisLabels(c: Canvas, textSize: Float, margin: Float) {
        // MPAndroidChart's version takes only the canvas and reads text size and offsets from the
        // axis, but this stub takes them from the chart and draws labels only outside the content
        // area.
        if (!mYAxis.isEnabled) return
        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = textSize
        mAxisLabelPaint.color = mYAxis.textColor
        val right = mYAxis.axisDependency == YAxis.AxisDependency.RIGHT
        mAxisLabelPaint.textAlign = if (right) Paint.Align.LEFT else Paint.Align.RIGHT
        val rect = mViewPortHandler.contentRect
        drawYLabels(c, if (right) rect.right + margin else rect.left - margin, getTransformedPositions(), textSize / 2.5f)
    }

    protected open fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1
        for (i in 0 until to) c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint)
    }

    open fun renderGridLines(c: Canvas?) {
        if (c == null || !mYAxis.isEnabled || !mYAxis.isDrawGridLinesEnabled) return
        mGridPaint.color = mYAxis.gridColor
        mGridPaint.strokeWidth = mYAxis.gridLineWidth
        mGridPaint.pathEffect = mYAxis.gridDashPathEffect
        val positions = getTransformedPositions()
        val rect = mViewPortHandler.contentRect
        for (i in 1 until positions.size step 2) c.drawLine(rect.left, positions[i], rect.right, positions[i], mGridPaint)
    }
}
