package com.fentafen.novewrite.android.ui.customview

interface CustomView {

    /**
     * Colours are ARGB ints. Implementors may ignore any argument; only CustomButtonBig reads
     * dark.
     */
    fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean)

}
