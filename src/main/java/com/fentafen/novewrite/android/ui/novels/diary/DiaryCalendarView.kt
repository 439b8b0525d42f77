/*
 * Renders a diary period as a weekday header row followed by one horizontal row per week, with
 * each day as a cell whose tint blends from the theme's control background toward the button
 * colour by that day's share of the period's highest count. A rebuild needs both a colour set from
 * applyStyle and a NovelDiaryCalendar, so whichever arrives second triggers it. Each rebuild
 * removes all child views before recreating them. Days up to today show their count and today gets
 * its own border colour, while later days are filled with the primary colour and hide the count.
 */
package com.fentafen.novewrite.android.ui.novels.diary

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.ViewNovelDiaryCalendarBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.customview.CustomView
import com.fentafen.novewrite.android.uimodel.NovelDiaryCalendar
import com.fentafen.novewrite.model.UiThemeColor

import java.util.Calendar

class DiaryCalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), CustomView {
    /**
     * Null until applyStyle runs; rebuildCalendar does nothing while it is null.
     */
    var currentDiaryColorSet: UiThemeColor.DiaryColorSet? = null
    /**
     * Raw ARGB button colour from applyStyle, used as the high end of the count blend and as the
     * border of past days.
     */
    var currentButton: Int = 0
    var typeface: Typeface? = ResourcesCompat.getFont(context, R.font.mplus1)

    var currentDiary: NovelDiaryCalendar? = null
        set(value) {
            if (field != value) {
                field = value
                rebuildCalendar()
            }
        }

    init {
        orientation = LinearLayout.VERTICAL
    }

    private fun rebuildCalendar() {
        if (currentDiaryColorSet == null) return
        if (currentDiary == null) return


        removeAllViews()

        // Seven header labels in column order; index 0 lines up with the Sunday column because
        // week rows start on Sunday.
        val titles = arrayOf("日", "月", "火", "水", "木", "金", "土")

        LinearLayout(context).apply header@{
            orientation = LinearLayout.HORIZONTAL
            this@DiaryCalendarView.addView(this)

            titles.forEachIndexed { index, title ->
                TextView(context).apply {
                    text = title
                    val dp10 = 10.dp
                    setPadding(0, dp10, 0, dp10)
                    textSize = 10f
                    setTypeface(Typeface.create(this@DiaryCalendarView.typeface, Typeface.BOLD))
                    // The first and last columns get their own colours, and the rest use the
                    // primary colour.
                    when (index) {
                        0 -> setTextColor(currentDiaryColorSet!!.getOnPrimaryColor().toInt())
                        6 -> setTextColor(ContextCompat.getColor(context, R.color.blue))
                        else -> setTextColor(currentDiaryColorSet!!.primary.toInt())
                    }
                    gravity = Gravity.CENTER
                    this@header.addView(this)
                    // Width is set after addView because layoutParams is only filled in once the
                    // view is added to the header; with weight 1, each of the seven columns takes
                    // an equal share.
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    (layoutParams as LinearLayout.LayoutParams).weight = 1f
                }
            }
        }

        // Midnight of the current local day, so a day cell counts as today only when its timestamp
        // equals this exact value.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startDate = Calendar.getInstance().let {
            it.timeInMillis = currentDiary!!.start
            (it.clone() as Calendar)
        }
        val endDate = Calendar.getInstance().apply {
            timeInMillis = currentDiary!!.end
        }

        var baseLayout: LinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }

        run {
            var dataIndex = 0
            // The end timestamp is exclusive; each pass draws one day, then advances startDate by
            // one day and dataIndex by one, so list entry n belongs to the nth day after start.
            while (startDate.timeInMillis < endDate.timeInMillis) {
                // Each Sunday starts a new row attached to this view, and cells are inflated into
                // whichever row baseLayout holds at that moment.
                if (startDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                    baseLayout = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        this@DiaryCalendarView.addView(this)

                        // When this view has a fixed positive height, rows share it equally
                        // through weight 1; otherwise rows keep their wrapped height.
                        if (this@DiaryCalendarView.layoutParams.height > 0) {
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            (layoutParams as LinearLayout.LayoutParams).weight = 1f
                        }
                    }
                }

                val binding: ViewNovelDiaryCalendarBinding = ViewNovelDiaryCalendarBinding.inflate(
                    LayoutInflater.from(context), baseLayout, true
                )

                // rate is the day's count over the period maximum, so 30 of 120 gives 0.25 and
                // tints the cell a quarter of the way toward currentButton; a zero maximum gives 0
                // and avoids dividing by zero.
                val rate = if (currentDiary!!.maxCount == 0L) {
                    0f
                } else {
                    currentDiary!!.list[dataIndex].count.toFloat() / currentDiary!!.maxCount.toFloat()
                }
                val backgroundDrawable =
                    ContextCompat.getDrawable(context, R.drawable.bg_novel_diary_calendar_item)!!
                val borderDrawable = GradientDrawable().apply {
                    cornerRadius = 4f
                }

                // Past days and today take the blended tint and show their count.
                if (startDate.timeInMillis <= today.timeInMillis) {
                    backgroundDrawable.setTint(ColorUtils.blendARGB(currentDiaryColorSet!!.controlNormalBackground.toInt(), currentButton, rate))
                    if (startDate.timeInMillis == today.timeInMillis) {
                        borderDrawable.setStroke(2.dp, currentDiaryColorSet!!.getOnPrimaryColor().toInt())
                    } else {
                        borderDrawable.setStroke(2.dp, currentButton)
                    }
                    (binding.tvDate.layoutParams as android.view.ViewGroup.MarginLayoutParams).setMargins(
                        0, 0, 0, 1.dp
                    )
                    binding.tvCount.setTextColor(run {
                        // Alpha is masked off before measuring luminance; on a dark control
                        // background (below 0.5) the text is white, otherwise primary.
                        if (UiThemeColor.luminance(currentDiaryColorSet!!.controlNormalBackground.toInt() and 0xffffff) < 0.5f) {
                            0xffffffffL
                        } else {
                            currentDiaryColorSet!!.primary
                        }
                    }.toInt())
                    binding.tvDate.setTextColor(run {
                        if (UiThemeColor.luminance(currentDiaryColorSet!!.controlNormalBackground.toInt() and 0xffffff) < 0.5f) {
                            0xffffffffL
                        } else {
                            currentDiaryColorSet!!.primary
                        }
                    }.toInt())
                } else {
                    // Future days use the primary colour for both fill and border, and their text
                    // is contrasted against primary instead.
                    backgroundDrawable.setTint(currentDiaryColorSet!!.primary.toInt())
                    borderDrawable.setStroke(2.dp, currentDiaryColorSet!!.primary.toInt())
                    binding.tvCount.setTextColor(run {
                        if (UiThemeColor.luminance(currentDiaryColorSet!!.primary.toInt() and 0xffffff) > 0.5f) {
                            currentDiaryColorSet!!.controlNormalBackground
                        } else {
                            0xffffffffL
                        }
                    }.toInt())
                    binding.tvDate.setTextColor(run {
                        if (UiThemeColor.luminance(currentDiaryColorSet!!.primary.toInt() and 0xffffff) > 0.5f) {
                            currentDiaryColorSet!!.controlNormalBackground
                        } else {
                            0xffffffffL
                        }
                    }.toInt())
                    binding.tvCount.visibility = View.GONE
                }

                // The border layer sits above the tinted fill.
                binding.root.background =
                    LayerDrawable(arrayOf(backgroundDrawable, borderDrawable))

                (binding.root.layoutParams as LinearLayout.LayoutParams).weight = 1f
                (binding.root.layoutParams as LinearLayout.LayoutParams).setMargins(
                    2.dp, 2.dp, 2.dp, 2.dp
                )
                // Cells match the row height only when this view has a fixed height, mirroring the
                // row rule above.
                if(this@DiaryCalendarView.layoutParams.height > 0){
                    binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                binding.tvDate.text = startDate[Calendar.DAY_OF_MONTH].toString()
                binding.tvCount.text = currentDiary!!.list[dataIndex].count.toString()
                startDate.add(Calendar.DAY_OF_MONTH, 1)
                dataIndex++
            }
        }
    }

    /**
     * Stores the colour set for diaryMode and nightMode, tints this view's own background if it
     * has one, then rebuilds.
     */
    override fun applyStyle(primary: Int, button: Int, primaryDark: Int, nightMode: Boolean, diaryMode: Int) {
        currentDiaryColorSet = UiThemeColor.getDiaryColorSet(diaryMode, nightMode)
        currentButton = button
        background?.setTint(currentDiaryColorSet!!.controlNormalBackground.toInt())

        rebuildCalendar()
    }

    /**
     * Without a theme index the first theme's diary colour set is used.
     */
    override fun applyStyle(primary: Int, secondary: Int, tertiary: Int, dark: Boolean) =
        applyStyle(primary, secondary, tertiary, dark, 0)
}
