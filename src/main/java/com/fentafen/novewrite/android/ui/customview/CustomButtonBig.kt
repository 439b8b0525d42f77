/*
 * A filled button whose background tint follows its enabled state. While enabled it uses the
 * secondary colour; while disabled it uses dark grey in dark mode and light grey otherwise.
 * applyStyle stores the colour and the theme and sets white text and white drawable tint;
 * setEnabled reuses the stored values.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

open class CustomButtonBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatButton(context, attrs, 0), CustomView {

    /**
     * Both fields are null until applyStyle runs and are set together, so a non-null darkTheme
     * means enabledColor is set as well.
     */
    private var enabledColor: Int? = null
    private var darkTheme: Boolean? = null

    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) {
        darkTheme = dark
        enabledColor = secondary
        setTextColor(Color.WHITE)
        compoundDrawableTintList = ColorStateList.valueOf(Color.WHITE)
        backgroundTintList = ColorStateList.valueOf(
            if (isEnabled) secondary
            else {
                if (dark) Color.DKGRAY
                else Color.LTGRAY
            }
        )
    }

    /**
     * Before the first applyStyle call, enabling or disabling leaves the tint untouched. For
     * example, disabling after applyStyle with dark set to true gives a DKGRAY background.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (darkTheme != null) {
            backgroundTintList = ColorStateList.valueOf(
                if (this.isEnabled) enabledColor!!
                else {
                    if (darkTheme!!) Color.DKGRAY else Color.LTGRAY
                }
            )
        }
    }
}
