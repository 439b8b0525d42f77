package com.fentafen.novewrite.android.ui.customview

interface CustomView {

    /**
     * Colours are ARGB ints. Implementors may ignore any argument; only CustomButtonBig reads
     * dark.
     */
    fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean)

    /**
     * The diary views colour themselves from the diary colour set of the theme at themeIndex.
     */
    fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean, themeIndex: Int) =
        applyStyle(primary, secondary, tertiary, dark)

}
