/*
 * Text formatting switches, read from preferences where each one defaults to true.
 */
package com.fentafen.novewrite.model

data class TextFormatSetting(
    val autoSpace: Boolean,
    val afterSpace: Boolean,
    val threePointReaderRule: Boolean,
)
