/*
 * A plain view whose background is filled with the primary colour by applyStyle; the other
 * arguments are ignored.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AccentBorder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs), CustomView {

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        setBackgroundColor(primary)
    }

}
