/*
 * Colours a diary tab's text from the theme's diary colour set and leaves the switch between
 * selected and unselected colours to the view's own state handling.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.UiThemeColor

class DiaryTabTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0), CustomView {
    override fun applyStyle(accentColor: Int, btnSubBackStart: Int, btnSubBackEnd: Int, isDark: Boolean, uiThemeColor: Int) {
        val diaryColorSet = UiThemeColor.getDiaryColorSet(uiThemeColor, isDark)

        // White while selected, the theme's main diary color otherwise
        val textColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ),
            intArrayOf(
                Color.WHITE,
                diaryColorSet.primary.toInt()
            )
        )

        // ColorStateList takes the first matching state set, so the selected entry must come
        // before the empty set, which matches every state; the colour then follows setSelected
        // without another applyStyle call.
        this.setTextColor(textColor)
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
