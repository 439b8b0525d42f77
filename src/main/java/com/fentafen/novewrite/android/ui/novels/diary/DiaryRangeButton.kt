/*
 * Shows a diary range choice as a button whose background is two tinted drawables stacked in a
 * LayerDrawable, recoloured whenever its selected state changes. applyStyle looks up the diary
 * colour set for the theme index and dark flag, stores it with the start colour, and calls
 * updateColors. setSelected calls updateColors too, so applyStyle must run before the button is
 * first selected, because updateColors dereferences the stored set with !!.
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

class DiaryRangeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs, 0), CustomView {
    /**
     * Both drawables are loaded once per view and retinted on every update; a missing resource
     * yields null, which the safe calls in updateColors skip.
     */
    val backgroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_diray_range_bg)
    val foregroundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.btn_diray_range_foreground)

    var currentDiaryColorSet: UiThemeColor.DiaryColorSet? = null
    /**
     * Holds btnSubBackStart from applyStyle and is used as the foreground tint only while the
     * button is selected.
     */
    var currentButton: Int = 0

    init {
        this.gravity = Gravity.CENTER
        setTextColor(Color.GRAY)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateColors()
    }

    fun updateColors() {
        // Selected gives a primary background, the stored start colour on top and white text;
        // unselected gives an accent background, controlNormalBackground on top and primary text.
        val backgroundTint = (if (isSelected) {
            currentDiaryColorSet!!.primary
        } else {
            currentDiaryColorSet!!.accent
        }).toUInt().toInt().let{
            ColorStateList.valueOf(it)
        }
        val foregroundTint = (if (isSelected) {
            currentButton
        } else {
            currentDiaryColorSet!!.controlNormalBackground.toInt()
        }).let{
            ColorStateList.valueOf(it)
        }

        backgroundDrawable?.setTintList(backgroundTint)
        foregroundDrawable?.setTintList(foregroundTint)
        // A fresh LayerDrawable is built on each call around the same two drawables, and array
        // order draws the background drawable beneath the foreground one.
        this.background = LayerDrawable(arrayOf(backgroundDrawable, foregroundDrawable))

        val textColor = (if (isSelected) {
            Color.WHITE
        } else {
            currentDiaryColorSet!!.primary.toInt()
        }).let{
            ColorStateList.valueOf(it)
        }
        this.setTextColor(textColor)
    }

    override fun applyStyle(accentColor: Int, btnSubBackStart: Int, btnSubBackEnd: Int, isDark: Boolean, uiThemeColor: Int) {
        this.currentDiaryColorSet = UiThemeColor.getDiaryColorSet(uiThemeColor, isDark)
        this.currentButton = btnSubBackStart
        updateColors()
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
