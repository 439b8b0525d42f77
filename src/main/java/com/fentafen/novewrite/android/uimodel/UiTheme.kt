package com.fentafen.novewrite.android.uimodel

/**
 * One theme (setting note) as the theme list edits it: the list's text fields write into it.
 */
data class UiTheme(
    var themeId: Long = 0L,
    var content: String = "",
    var name: String = "",
    var novelId: Long = 0L,
    var orderIndex: Long = 0L,
    var statusFlag: Long = 0L,
    var deleted: Boolean = false,
    var updateDate: Long? = null,
    var syncId: Long? = null,
)
