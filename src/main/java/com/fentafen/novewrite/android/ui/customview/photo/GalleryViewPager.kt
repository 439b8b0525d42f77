/*
 * Wraps `ViewPager` touch interception so that these two exceptions make it decline to intercept,
 * leaving the touch to the page's child views.
 */
package com.fentafen.novewrite.android.ui.customview.photo

import android.content.Context
import android.view.MotionEvent
import timber.log.Timber

/**
 * ViewPager that ignores IllegalArgumentException and ArrayIndexOutOfBoundsException
 * thrown while intercepting touch events
 */
class GalleryViewPager(context: Context?) : androidx.viewpager.widget.ViewPager(context!!) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Only the `IllegalArgumentException` is logged; the index exception is dropped
            // silently.
            Timber.e(e)
            false
        } catch (e: ArrayIndexOutOfBoundsException) {
            false
        }
    }

}
