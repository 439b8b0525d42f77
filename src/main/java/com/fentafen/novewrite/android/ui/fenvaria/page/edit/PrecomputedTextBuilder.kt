/*
 * Precomputes layout for the current page's content with the content editor's text metrics, so the
 * result matches that view's styling.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat

internal fun EditPageFragment.buildPrecomputedText(): PrecomputedTextCompat {
    val page = pageViewModel.currentPage
    val params = TextViewCompat.getTextMetricsParams(binding!!.contentEdit)
    val text = page.content

    return PrecomputedTextCompat.create(text, params)
}
