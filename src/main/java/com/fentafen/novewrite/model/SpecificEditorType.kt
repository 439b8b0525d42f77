/*
 * The three editor screens that can carry settings of their own.
 */
package com.fentafen.novewrite.model

// 画面ごとの設定は "flutter.<key>_<名前>" に保存する
enum class SpecificEditorType(val key: String) {
    PAGE("page"),
    PREVIEW("preview"),
    DOCUMENT("document"),
}
