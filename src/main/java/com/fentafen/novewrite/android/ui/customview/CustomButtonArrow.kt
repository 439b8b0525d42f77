/*
 * A text view that acts as a button. Its init block makes it clickable and places the list
 * drawable on its left, 4 dp from the text. applyStyle tints that drawable with the secondary
 * colour, centres the content and sets the text to the tertiary colour, so the centring takes
 * effect only after styling.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dpToPx

class CustomButtonArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, 0), CustomView {

    init {
        isClickable = true
        setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.list,
            0,
            0,
            0
        )
        compoundDrawablePadding = 4.dpToPx()
    }

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        compoundDrawableTintList = ColorStateList.valueOf(secondary)
        gravity = Gravity.CENTER
        setTextColor(tertiary)
    }
}
