package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.UiThemeColor

/**
 * Diary tab label; the selected state picks its text color with no further theme call.
 */
class DiaryTabTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0), CustomView {
    override fun applyThemeColor(isDark: Boolean, accentColor: Int, btnSubBackStart: Int, btnSubBackEnd: Int, uiThemeColor: Int) {
        val diaryColorSet = UiThemeColor.getDiaryColorSet(uiThemeColor, isDark)

        // White while selected, the theme's main diary color otherwise
        val textColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            ),
            intArrayOf(
                Color.WHITE,
                diaryColorSet.primaryColor.toInt()
            )
        )

        // The first matching state set wins, so the empty catch-all set must stay last.
        this.setTextColor(textColor)
    }
}
