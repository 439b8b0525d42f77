// Stand-in for MPAndroidChart's view port and value-to-pixel transform (the library is not on the registry).
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {
    /** The area inside the axes' labels where the data is drawn. */
    val contentRect = RectF()
}

class Transformer(private val viewPortHandler: ViewPortHandler) {
    private var xMin = 0f
    private var xRange = 1f
    private var yMin = 0f
    private var yRange = 1f

    fun prepareMatrixValuePx(xMin: Float, xRange: Float, yMin: Float, yRange: Float) {
        this.xMin = xMin; this.xRange = xRange; this.yMin = yMin; this.yRange = yRange
    }

    /** Maps x,y value pairs in place to pixels in the content area. */
    fun pointValuesToPixel(pts: FloatArray) {
        val r = viewPortHandler.contentRect
        for (i in 0 until pts.size - 1 step 2) {
            pts[i] = r.left + (pts[i] - xMin) / xRange * r.width()
            pts[i + 1] = r.bottom - (pts[i + 1] - yMin) / yRange * r.height()
        }
    }
}
