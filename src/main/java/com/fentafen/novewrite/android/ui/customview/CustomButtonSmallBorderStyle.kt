/*
 * An outlined button. applyStyle replaces its background with a shape filled with the
 * secondaryBackground colour resource and stroked 1 dp wide in the secondary colour, and it
 * colours the text with the secondary colour while tinting drawables white.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dpToPx

class CustomButtonSmallBorderStyle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatButton(context, attrs, 0), CustomView {

    init {
        isClickable = true
    }

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        val bgShape = GradientDrawable().apply {
            // The fill is read from a colour resource through the view's context rather than from
            // the arguments, so the primary, secondary and tertiary values do not change it.
            setColor(ContextCompat.getColor(context, R.color.secondaryBackground))
            setStroke(1.dpToPx(), secondary)
        }
        setTextColor(secondary)
        compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
        gravity = Gravity.CENTER
        background = bgShape
    }
}
