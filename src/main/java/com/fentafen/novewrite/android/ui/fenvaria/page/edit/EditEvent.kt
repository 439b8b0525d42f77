/*
 * Records one edit: the text and cursor position before it, with the after state filled in later.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

class EditEvent(val beforePosition: Int, val before: CharSequence) {
    var afterPosition = 0
    var after: CharSequence? = null
}
