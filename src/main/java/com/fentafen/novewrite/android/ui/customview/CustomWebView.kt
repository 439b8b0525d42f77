package com.fentafen.novewrite.android.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The preview's WebView, telling the whole height of its content (WebView itself tells the width)
 * for scrolling to the start or the end.
 */
class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    val contentHeightRange: Int
        get() = computeVerticalScrollRange()
}
