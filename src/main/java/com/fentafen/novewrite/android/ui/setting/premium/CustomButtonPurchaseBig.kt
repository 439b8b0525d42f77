/*
 * A purchase button for the premium sign-up screen that sets its own look when built (purchase
 * drawable background, centered white text) and ignores the theme colors passed through
 * CustomView.
 */
package com.fentafen.novewrite.android.ui.setting.premium

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.CustomView

/**
 * プレミアム加入画面での購入ボタン用
 */
open class CustomButtonPurchaseBig(
    context: Context,
    attr: AttributeSet?
) : AppCompatButton(context, attr, 0), CustomView {
    /**
     * Runs for every instance, so subclasses start from this look and can only change it after
     * construction.
     */
    init {
        setBackgroundResource(R.drawable.btn_purchase_big)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    /**
     * The method is final and empty, so theme colors never reach this button or any subclass.
     */
    final override fun applyStyle(
        @ColorInt colorBackground: Int,
        @ColorInt colorAccent: Int,
        @ColorInt textColor: Int,
        backgroundIsDark: Boolean
    ) {
        // 一旦スタイルを適用しない
    }
}
