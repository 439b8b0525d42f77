/*
 * Styles a diary share button once per applyStyle call: the theme's diary primary colour tints the
 * background drawable, btnSubBackStart tints the foreground drawable, and both are stacked in a
 * LayerDrawable under white text. It keeps no colour state and has no selected look, so restyling
 * means calling applyStyle again.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.model.UiThemeColor

class DiaryShareButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs, 0), CustomView {
    /**
     * Loaded once per view; a null from a missing resource is skipped by the safe calls in
     * applyStyle.
     */
    val backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_diray_share_bg)
    val foregroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_diray_share_foreground)
    init {
        this.gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
    }

    override fun applyStyle(accentColor: Int, btnSubBackStart: Int, btnSubBackEnd: Int, isDark: Boolean, uiThemeColor: Int) {
        val diaryColorSet = UiThemeColor.getDiaryColorSet(uiThemeColor, isDark)

        val backgroundTint = diaryColorSet.primary.toUInt().toInt().let{
            ColorStateList.valueOf(it)
        }
        val foregroundTint = btnSubBackStart.let{
            ColorStateList.valueOf(it)
        }

        backgroundDrawable?.setTintList(backgroundTint)
        foregroundDrawable?.setTintList(foregroundTint)
        // Array order draws the background drawable beneath the foreground one; each call wraps
        // the same two drawables in a new LayerDrawable.
        this.background = LayerDrawable(arrayOf(backgroundDrawable, foregroundDrawable))

        this.setTextColor(Color.WHITE)
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
