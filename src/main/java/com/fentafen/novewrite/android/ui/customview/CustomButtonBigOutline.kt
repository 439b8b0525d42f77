/*
 * A MaterialButton whose text, compound drawables, icon and stroke all take the secondary colour
 * in applyStyle. Its background and stroke width are left untouched.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class CustomButtonBigOutline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
    ) : MaterialButton(context, attrs, 0), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        setTextColor(ColorStateList.valueOf(secondary))
        compoundDrawableTintList = ColorStateList.valueOf(secondary)
        iconTint = ColorStateList.valueOf(secondary)
        strokeColor = ColorStateList.valueOf(secondary)
    }
}
