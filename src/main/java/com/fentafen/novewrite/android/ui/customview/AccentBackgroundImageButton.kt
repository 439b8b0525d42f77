/*
 * An image button that tints its background with the secondary colour when applyStyle is called.
 * Passing imageButtonStyle keeps the theme's image button styling.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

class AccentBackgroundImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ImageButton(context, attrs, android.R.attr.imageButtonStyle), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        backgroundTintList = android.content.res.ColorStateList.valueOf(secondary)
    }
}
