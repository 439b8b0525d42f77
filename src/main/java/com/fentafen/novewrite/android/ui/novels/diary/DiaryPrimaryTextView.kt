package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.UiThemeColor

open class DiaryPrimaryTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0), CustomView {
    /**
     * Final, so subclasses cannot change the coloring. The last argument is passed to
     * diaryColorSet as the diary mode.
     */
    final override fun updateColors(nightMode: Boolean, primary: Int, button: Int, primaryDark: Int, primaryTextColor: Int) {
        val diaryColorSet = UiThemeColor.diaryColorSet(primaryTextColor, nightMode)

        //text
        this.setTextColor(diaryColorSet.textColor.toInt())

        //drawableTint
        val colors = listOf(Color.WHITE, diaryColorSet.textColor.toInt()).toIntArray()
        // ColorStateList takes the first matching state, so the empty fallback set must come after
        // state_selected.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        this.compoundDrawableTintList = ColorStateList(states, colors)
    }
}
