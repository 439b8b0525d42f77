// Stand-in for MPAndroidChart's ValueFormatter (the library is not on the registry): turns a chart value into label text.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    /** Whole values without decimals (e.g. 12f gives "12"), others with one decimal. */
    open fun getFormattedValue(value: Float): String =
        if (value == Math.rint(value.toDouble()).toFloat()) value.toLong().toString() else "%.1f".format(value)
}
