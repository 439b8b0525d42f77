// Stand-in for PhotoView's attacher (not on the registry): fits the ImageView's picture and lets it be pinched, dragged and double-tapped, through a Matrix.
package com.github.chrisbanes.photoview

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

class PhotoViewAttacher(private val imageView: ImageView) : View.OnTouchListener, View.OnLayoutChangeListener {
    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val values = FloatArray(9)
    var isZoomable = true
    var minimumScale = 1f
    var maximumScale = 3f

    /** The zoom on top of the fitted picture: 1 is fitted. */
    var scale: Float
        get() = suppMatrix.getValues(values).let { values[Matrix.MSCALE_X] }
        set(value) {
            val s = value.coerceIn(minimumScale, maximumScale)
            suppMatrix.setScale(s, s, imageView.width / 2f, imageView.height / 2f)
            apply()
        }

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(minimumScale, maximumScale) / scale
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })
    private val gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // Unlike PhotoView, this stub does not hold the drag to the picture's edges and has no
            // fling.
            suppMatrix.postTranslate(-dx, -dy)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // PhotoView's double tap steps through minimum, medium and maximum scale, but this
            // stub toggles between the minimum and the midpoint of minimum and maximum.
            scale = if (scale > minimumScale) minimumScale else (minimumScale + maximumScale) / 2
            return true
        }
    })

    init {
        imageView.setOnTouchListener(this)
        imageView.addOnLayoutChangeListener(this)
        update()
    }

    /** Fits the current drawable into the view (centred, whole) and drops any zoom. */
    fun update() {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        baseMatrix.reset()
        suppMatrix.reset()
        val d = imageView.drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat(),
                    (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
        }
        apply()
    }

    private fun apply() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageView.imageMatrix = drawMatrix
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!isZoomable) return false
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        if (r - l != or - ol || b - t != ob - ot) update()
    }
}
