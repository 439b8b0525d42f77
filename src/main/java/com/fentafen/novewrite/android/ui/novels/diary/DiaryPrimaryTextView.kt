/*
 * Colours the text with the diary colour set's primary colour and tints compound drawables white
 * while selected and primary otherwise; the last applyStyle argument selects the diary colour set.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.UiThemeColor

open class DiaryPrimaryTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0), CustomView {
    final override fun applyStyle(primary: Int, button: Int, primaryDark: Int, nightMode: Boolean, primaryTextColor: Int) {
        val diaryColorSet = UiThemeColor.getDiaryColorSet(primaryTextColor, nightMode)

        //text
        this.setTextColor(diaryColorSet.primary.toInt())

        //drawableTint
        val colors = listOf(Color.WHITE, diaryColorSet.primary.toInt()).toIntArray()
        // The empty state matches every view, so it must come after the selected state or selected
        // views would never turn white.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        this.compoundDrawableTintList = ColorStateList(states, colors)
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
