/*
 * An image view that sets its image tint to the secondary colour in applyStyle, replacing any tint
 * set earlier.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet

class AccentImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatImageView(context, attrs), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        imageTintList = android.content.res.ColorStateList.valueOf(secondary)
    }

}
