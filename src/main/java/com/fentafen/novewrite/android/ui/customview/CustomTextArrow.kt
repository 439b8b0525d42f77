/*
 * Like CustomButtonArrow but neither clickable nor centred. Its init block puts the list drawable
 * on the left with 8 dp of padding, and applyStyle tints the drawable with the secondary colour
 * and the text with the tertiary colour.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dpToPx

class CustomTextArrow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, 0), CustomView {

    init {
        setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.list,
            0,
            0,
            0
        )
        compoundDrawablePadding = 8.dpToPx()
    }

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        compoundDrawableTintList = ColorStateList.valueOf(secondary)
        setTextColor(tertiary)
    }
}
