package com.fentafen.novewrite.android.uimodel

/**
 * A font choice: the label shown in the lists and the stored font path ("" is the default font;
 * other names are bundled assets under fonts/<path>.ttf).
 */
data class UiFont(val name: String, val path: String) {
    companion object {
        val fontList: List<UiFont> = listOf(
            UiFont("デフォルト", ""),
            UiFont("M PLUS 1", "mplus1"),
            UiFont("Kaisei", "kaisei"),
        )
    }
}
