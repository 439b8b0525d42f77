// Stand-in for MPAndroidChart's bar data classes (the library is not on the registry): entries, their set and its styling.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface

class BarEntry(val x: Float, val y: Float)

class BarDataSet(val entries: List<BarEntry>, val label: String = "") {
    var color = Color.rgb(140, 234, 255)
    var isHighlightEnabled = true
    var valueTypeface: Typeface? = null
}

class BarData(vararg sets: BarDataSet) {
    val dataSets: List<BarDataSet> = sets.toList()
    /** In x units: 1f lets neighbouring bars touch. */
    var barWidth = 0.85f
}
