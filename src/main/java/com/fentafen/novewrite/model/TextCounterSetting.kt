/*
 * Options for what the character count leaves out or converts; every option defaults to off.
 */
package com.fentafen.novewrite.model

data class TextCounterSetting(
    val isSpacesRemoved: Boolean = false,
    val isNewlineRemoved: Boolean = false,
    val isFullWidthSpaceRemoved: Boolean = false,
    val isTagsConverted: Boolean = false,
)
