/*
 * A text view whose text colour becomes the secondary colour in applyStyle. Passing 0 skips the
 * theme's default text view style.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet

class AccentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, 0), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        setTextColor(secondary)
    }

}
