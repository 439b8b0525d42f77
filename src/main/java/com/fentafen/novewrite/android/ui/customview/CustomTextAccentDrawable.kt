/*
 * A text view that, on applyStyle, tints whatever compound drawables it has with the secondary
 * colour and sets its text to the tertiary colour.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

class CustomTextAccentDrawable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, 0), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        compoundDrawableTintList = ColorStateList.valueOf(secondary)
        setTextColor(tertiary)
    }
}
