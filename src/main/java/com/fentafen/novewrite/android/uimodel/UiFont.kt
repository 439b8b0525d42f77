package com.fentafen.novewrite.android.uimodel

/**
 * A font choice: the label shown in the lists and the stored font path ("" is the default font;
 * names ending in .ttf/.otf are files under filesDir/font; other names are bundled assets under
 * fonts/<path>.ttf).
 */
data class UiFont(val name: String, val path: String) {
    companion object {
        val fontList: List<UiFont> = listOf(
            UiFont("デフォルト", ""),
            UiFont("M PLUS 1", "mplus1"),
            UiFont("Kaisei", "kaisei"),
            // The last row is the font-file slot FontChoiceDialog opens the file picker for; its
            // path ends in "ttf", as the dialog and FileUtil.loadTypeface read a picked file.
            UiFont("フォントファイルを選択", "custom.ttf"),
        )
    }
}
