package com.fentafen.novewrite.android.uimodel

/**
 * What the page editor draws besides the text: a separator under each row, a mark at each line
 * break and the line numbers in the gutter.
 */
data class PageEditorOption(
    val showSeparator: Boolean,
    val showNewlineMark: Boolean,
    val showLineNumber: Boolean
)
