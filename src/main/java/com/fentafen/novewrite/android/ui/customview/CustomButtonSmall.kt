/*
 * A clickable button whose applyStyle replaces its background with a new solid GradientDrawable in
 * the secondary colour. It also sets white text, white drawable tint and centred content, and any
 * background from layout XML is lost once styled.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity

class CustomButtonSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatButton(context, attrs, 0), CustomView {

    init {
        isClickable = true
    }

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        val bgShape = GradientDrawable().apply {
            this.setColor(secondary)
        }
        setTextColor(Color.WHITE)
        compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
        gravity = Gravity.CENTER
        background = bgShape
    }
}
