/*
 * A horizontal list row of at least 48 dp, centred vertically and clickable. Its constructor reads
 * two styled texts from XML and builds a vertical container holding a primary line at 18sp, a
 * secondary line below it, or both. The container takes weight 1 and is inserted at index 0, so
 * children declared in XML follow it on the right. Unlike its neighbours, this class does not
 * implement CustomView.
 */
package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ext.dpToPx

class CustomListItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        minimumHeight = 48.dpToPx()
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        orientation = HORIZONTAL

        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomListItem, 0, 0)
        // Indices 0 and 1 are positions in the CustomListItem styleable array: index 0 is read as
        // the secondary text and index 1 as the primary text. The array is recycled as soon as
        // both are read.
        val secondaryText = ta.getText(0)
        val primaryText = ta.getText(1)
        ta.recycle()

        val textContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
        }


        // A null or empty primary text adds no primary line; if both texts are missing, the
        // container is added empty.
        if (primaryText != null && primaryText.isNotEmpty()) {
            val tvPrimary = TextView(context).apply {
                text = primaryText
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                textSize = 18f
            }
            textContainer.addView(tvPrimary)

            // The 4 dp gap below the primary line is added only when a secondary line will follow
            // it.
            if (secondaryText != null && secondaryText.isNotEmpty()) {
                (tvPrimary.layoutParams as LayoutParams).apply {
                    bottomMargin = 4.dpToPx()
                }
            }
        }

        if (secondaryText != null && secondaryText.isNotEmpty()) {
            val tvSecondary = TextView(context).apply {
                text = secondaryText
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            }
            textContainer.addView(tvSecondary)
        }

        // The layout inflater adds XML children after this constructor has run, so index 0 places
        // the text block before them.
        addView(textContainer, 0)
    }
}
