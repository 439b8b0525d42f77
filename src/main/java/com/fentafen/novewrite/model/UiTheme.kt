/*
 * Resolves themeIndex to a shared color set on construction; indexes outside 0–17 throw.
 */
package com.fentafen.novewrite.model

data class UiTheme(
    val isDark: Boolean,
    val font: String?,
    val themeIndex: Int
){
    val themeColorSet: UiThemeColor.ThemeColorSet = UiThemeColor.getThemeColorSets()[themeIndex]
}
