/*
 * Holds editor preference flags and two indexes that pick values from fixed font size and line
 * spacing tables.
 */
package com.fentafen.novewrite.model

data class EditorSetting(
    val isAutoSpace: Boolean,
    val isQuestionAfterSpace: Boolean,
    val isOneline: Boolean,
    val isThreePointReaderRule: Boolean,
    val isShowQuickMenu: Boolean,
    val isAutoHideWideModeMenu: Boolean,
    val writerFontSizeType: Int,
    val writerLineSpaceType: Int,
    val scrollPreview: Boolean,
    val scrollReturnOnPreview: Boolean
){
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    val fontSizeOptions = arrayOf(10, 12, 14, 16, 18)
    /**
     * writerLineSpaceType would index this array the same way, for example 1 gives 1.4f.
     */
    val lineSpaceOptions =  arrayOf(
        1f, 1.4f, 1.8f, 2.2f, 2.6f
    )

    /**
     * writerFontSizeType must be 0 to 4 (for example 2 gives 14); any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    fun getWriterFontSize() = fontSizeOptions[writerFontSizeType]
}
