/*
 * An EditText that paints a line-number gutter, a separator under each row and a mark at each line
 * break, and scrolls its own flings. The `option` setter and `onMeasure` both call
 * `updateLineNumberPadding`. That sets the padding `onDraw` uses to place the gutter, the
 * separators and the marks before the text is drawn over them. Gutter numbers count logical lines,
 * meaning line breaks seen so far, not wrapped rows. A single `Scroller` is shared by the gesture
 * listener, the fling runnable and both action mode callbacks; those callbacks refuse to start
 * while it is running. Autofill is turned off from API 26 on.
 */
package com.fentafen.novewrite.android.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.ActionMode
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.autofill.AutofillValue
import android.widget.EditText
import android.widget.Scroller
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.uimodel.PageEditorOption
import com.fentafen.novewrite.model.UiThemeColor
import kotlin.math.max
import kotlin.math.min

/** Control the appearance of EditText. Line number, etc. */
@SuppressLint("AppCompatCustomView")
class WrapEditText(context: Context, set: AttributeSet?) : EditText(context, set, 0) {

    /**
     * Shared by the fling runnable, the gesture listener and both action mode callbacks; while it
     * is unfinished, cursor and selection menus are refused.
     */
    val scroller = Scroller(context)
    /**
     * Milliseconds between the fling steps that the runnable in `onFling` posts.
     */
    private val scrollDelay: Long = 10
    /**
     * Number last drawn during the current `onDraw`, reset to -1 at its start; wrapped rows of one
     * logical line use it to skip repeating the number.
     */
    var beforeDrawLineNumber: Int = -1
    private val gestureDetector: GestureDetector

    private val newlineMark: Drawable
    private val lineNumberPaint: Paint
    private val lineNumberBackgroundPaint: Paint
    private val separatorPaint: Paint
    /**
     * Zero-based logical line of the first row painted in the last `onDraw`, e.g. 3 when the
     * topmost painted row belongs to the fourth line.
     */
    var firstLineNumber = 0


    /** 編集画面の表示設定。改行マーク等の表示非表示が変更されたら再描画 */
    var option = PageEditorOption(false, false, false)
        set(value) {
            if (field != value) {
                field = value
                // Toggling these options changes the gutter and right margin; when the padding
                // stays the same this call falls back to `invalidate`, so the view redraws either
                // way.
                updateLineNumberPadding()
            }
        }

    init {

        customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // The cursor menu is not created while a fling is still running, so it cannot
                // appear mid-scroll.
                return scroller.isFinished
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}

        }

        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Same rule as the insertion callback: no selection menu while the scroller is
                // moving.
                return scroller.isFinished
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}
        }

        gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    // A new touch stops a running fling at its current position.
                    if (!scroller.isFinished) scroller.abortAnimation()
                    return super.onDown(e)
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    scroller.forceFinished(true)
                    // Velocity is negated because an upward finger fling (negative `velocityY`)
                    // must raise `scrollY`. Y is kept between 0 and the layout height minus the
                    // view height plus vertical padding, and X stays 0.
                    scroller.fling(
                        0, scrollY, 0, -velocityY.toInt(), 0, 0, 0,
                        layout.height - height + paddingTop + paddingBottom
                    )
                    // The view scrolls itself by reposting this runnable every `scrollDelay` ms,
                    // copying the scroller position into `scrollX` and `scrollY`. It stops once
                    // the fling ends or the view is detached from its window.
                    this@WrapEditText.post(object : Runnable {
                        override fun run() {
                            scroller.computeScrollOffset()
                            scrollX = scroller.currX
                            scrollY = scroller.currY

                            invalidate()

                            if (!scroller.isFinished && isAttachedToWindow)
                                this@WrapEditText.postDelayed(this, scrollDelay)
                        }
                    })
                    return true
                }
            })


        newlineMark = ContextCompat.getDrawable(context, com.fentafen.novewrite.R.drawable.newline_mark)!!.also {
            it.setTint(ContextCompat.getColor(context, com.fentafen.novewrite.R.color.textColorPrimary))
            it.alpha = 175
        }

        // Copies the text paint, so numbers use the text size and typeface the view has at
        // construction time.
        lineNumberPaint = Paint(paint).also {
            it.color = UiThemeColor.withAlpha(textColorPrimary, 175)
        }

        lineNumberBackgroundPaint = Paint().also {
            it.color = ContextCompat.getColor(context, com.fentafen.novewrite.R.color.tertiarySectionBackground)
        }

        separatorPaint = Paint().also {
            it.color = UiThemeColor.withAlpha(textColorPrimary, 47)
        }

        isFocusable = true
        isFocusableInTouchMode = true
        includeFontPadding = false
    }

    //paddingを更新する
    fun updateLineNumberPadding() {

        val leftPadding: Number =
            if (option.showLineNumber)
                // The gutter width follows the digits of `lineCount` plus 16.dp, e.g. 120 rows
                // reserves the width of "120". `lineCount` counts wrapped rows, which are never
                // fewer than logical lines, so the widest number drawn fits.
                lineNumberPaint.measureText("" + lineCount) + 16.dp
            else
                12.dp


        val rightPadding: Int =
            if (option.showNewlineMark)
                16.dp
            else
                4.dp


        // `setPadding` is skipped when nothing changed; `invalidate` then still redraws, for
        // option changes that keep the same padding.
        if (rightPadding != paddingRight || leftPadding != paddingLeft)
            setPadding(leftPadding.toInt(), paddingTop, rightPadding, paddingBottom)
        else
            invalidate()

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rerun after measuring because `lineCount`, and with it the gutter width, can change once
        // the text is laid out at a new width.
        updateLineNumberPadding()
    }


    override fun onDraw(canvas: Canvas) {
        val text = text.toString()

        val lineCount = lineCount
        val scrollY = scrollY
        val topY = scrollY + paddingTop
        // The visible window in scrolled coordinates; the loop below compares layout line tops
        // against these bounds.
        val bottomY = scrollY - paddingBottom + measuredHeight

        var maxLineVisible = 0;
        var minLineVisible = 0;

        // 表示領域の下端より上から始まるライン数をカウント
        while (maxLineVisible < lineCount && layout.getLineTop(maxLineVisible) < bottomY) {
            // 表示領域の上端より上から始まるライン数をカウント
            if (layout.getLineTop(minLineVisible) < topY) minLineVisible++
            maxLineVisible++
        }
        // Counting the rows that start above `topY` and subtracting one picks the partly hidden
        // top row. E.g. tops 0, 50 and 100 with `topY` 70 give 2 - 1 = 1; a result of -1 is
        // clamped by `max` below.
        minLineVisible -= 1

        layout.run {
            beforeDrawLineNumber = -1

            var index = 0
            var line = 0
            var current = 0
            var isFirst = true

            // Layout coordinates exclude padding, so `paddingTop` is added to every Y taken from
            // the layout.
            val height = paddingTop
            // Every row from 0 is walked, not only visible ones, because `current` finds the
            // logical number by counting line breaks from the start of the text; only rows from
            // `minLineVisible` on are painted.
            while (line < min(maxLineVisible, lineCount)) {
                val lineEndIndex = getLineEnd(line)

                if (max(minLineVisible, 0) <= line) {
                    if (isFirst) {
                        firstLineNumber = current
                        isFirst = false
                    }

                    val displayIndex = current + 1
                    val baseline = height + getLineBaseline(line).toFloat()

                    // 行番号描画
                    if (option.showLineNumber) {
                        val left = paddingLeft - 4.dp

                        canvas.drawRect(
                            Rect(
                                0,
                                height + getLineTop(line),
                                left,
                                height + getLineBottom(line)
                            ),
                            lineNumberBackgroundPaint
                        )

                        // Wrapped rows of one logical line share `displayIndex`, so only the first
                        // visible row gets the number, while every row still gets the background.
                        if (beforeDrawLineNumber != displayIndex) {
                            canvas.drawText(
                                displayIndex.toString(),
                                paddingLeft - lineNumberPaint.measureText(displayIndex.toString()) - 8.dp,
                                baseline,
                                lineNumberPaint
                            )

                            beforeDrawLineNumber = displayIndex
                        }
                    }

                    // セパレータ描画
                    if (option.showSeparator)
                        canvas.drawLine(
                            paddingLeft.toFloat(),
                            baseline + this@WrapEditText.paint.descent(),
                            (measuredWidth - paddingRight).toFloat(),
                            baseline + this@WrapEditText.paint.descent() + 1.dp,
                            separatorPaint
                        )

                    // 改行マーク描画
                    if (containsLineBreak(index, lineEndIndex, text) && option.showNewlineMark) {
                        val lineText = text.substring(index, lineEndIndex)
                        // 挿入位置のX座標とベースラインを取得
                        val basisPoint =
                            paddingLeft + this@WrapEditText.paint.measureText(lineText, 0, lineText.length)
                        val baseLine = height + getLineBaseline(line).toFloat()

                        newlineMark.run {
                            setBounds(
                                (basisPoint - 6.dp).toInt(),
                                (baseLine - 12.dp).toInt(),
                                (basisPoint + 6.dp).toInt(),
                                baseLine.toInt()
                            )
                            draw(canvas)
                        }
                    }
                }

                // A row containing a line break closes a logical line, so the next row gets the
                // next number; `index` moves to this row's end for the next check.
                if (containsLineBreak(index, lineEndIndex, text)) current++
                index = lineEndIndex
                line++
            }
        }

        // Drawn after the gutter, separators and marks, so the text is painted over them.
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        val result = gestureDetector.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            // When the detector consumed the gesture, mostly a fling, the up event becomes a
            // cancel so the EditText does not also treat it as a tap that moves the cursor.
            // Exceptions from the base handler are swallowed, and the event counts as handled.
            if (result) event.action = MotionEvent.ACTION_CANCEL
            runCatching { super.onTouchEvent(event) }
            return true
        }
        // Short-circuit evaluation skips the base handler whenever the detector consumed the
        // event.
        return result || super.onTouchEvent(event)
    }

    private val textColorPrimary: Int
        get() = ContextCompat.getColor(context, R.color.textColorPrimary)

    @SuppressLint("NewApi")
    override fun getAutofillType(): Int {
        // Autofill is disabled from API 26, where `AUTOFILL_TYPE_NONE` exists; below that the base
        // type is kept.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.getAutofillType()
        } else {
            View.AUTOFILL_TYPE_NONE
        }
    }

    override fun getAutofillValue(): AutofillValue? {
        // Autofill services get no value from this view.
        return null
    }

    companion object {
        /**
         * True when `source` between `start` and `end` (end exclusive) contains
         * `System.lineSeparator()`; `substring` throws if the range lies outside `source`.
         */
        fun containsLineBreak(start: Int, end: Int, source: String): Boolean {
            val span = source.substring(start, end)
            val separator = System.lineSeparator()
            return span.indexOf(separator) >= 0
        }
    }

}
