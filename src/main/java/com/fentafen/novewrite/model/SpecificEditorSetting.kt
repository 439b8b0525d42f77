package com.fentafen.novewrite.model

// null は未設定（全体の EditorSetting に従う）
data class SpecificEditorSetting(
    val fontSize: Int? = null,
    val lineSpace: Int? = null,
    val font: String? = null,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val isTategaki: Boolean? = null,
    val lineBorder: Boolean? = null,
    val lineNumber: Boolean? = null,
    val newLineMarker: Boolean? = null,
)
