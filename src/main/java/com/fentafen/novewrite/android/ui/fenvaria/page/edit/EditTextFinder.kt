/*
 * Searches the editor's text backward for a string, starting before the stored cursor position.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import com.fentafen.novewrite.android.ui.customview.WrapEditText

/**
 * EditText内の文字列を後方検索するヘルパークラス
 */
class EditTextFinder(val editText: WrapEditText) {
    // 検索の基準となるカーソル位置
    var position = 0
    // 一致位置
    var lastMatchEnd = 0

    /**
     * 後方検索
     * @param searchText 検索する文字列
     * @return 見つかった場合はそのインデックス、見つからなかった場合は -1
     */
    fun findPreviousIndex(searchText: String): Int {
        // カーソル位置より前の一致を検索する
        val searchFrom = position - searchText.length - 1
        // A match must start at or before position minus length minus 1; with position 10 and
        // "ab", the last allowed start is 7, and a negative start returns -1 at once.
        if (searchFrom <  0) return -1

        val s = editText.text.toString()
        return s.lastIndexOf(searchText, searchFrom)
    }
}
