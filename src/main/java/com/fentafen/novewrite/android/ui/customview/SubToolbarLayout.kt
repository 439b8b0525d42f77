/*
 * Paints the layout's background as a secondaryBackground fill, with a 4.dp strip of the given
 * color along the start edge, and rebuilds it whenever applyStyle is called through CustomView.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dp

class SubToolbarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), CustomView {

    override fun applyStyle(color: Int, colorSet: Int, subColorSet: Int, isLight: Boolean) {

        val colorAccent = GradientDrawable().apply {

            setColor(color)
            // The intrinsic 4.dp width becomes the strip width once the layer has a gravity. Of
            // applyStyle's parameters, only color is used.
            setSize(4.dp,0)

        }

        val layerDrawable =
            LayerDrawable(arrayOf<Drawable>(ColorDrawable(ContextCompat.getColor(context, R.color.secondaryBackground)),colorAccent)).also {

            // Layer index 1 is colorAccent because of the array order. It is pinned to the start
            // edge, which is left in left-to-right layouts and right in right-to-left ones.
            it.setLayerGravity(1, Gravity.START)

        }

        // Each call assigns a new drawable, so restyling replaces the layers rather than stacking
        // them.
        background = layerDrawable
    }

}
