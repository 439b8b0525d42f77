/*
 * Builds the app's two font families from generated shared font resources. Both functions run
 * during composition because the resource Font loader is composable.
 */
package com.fentafen.novewrite.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import novewrite2.shared.generated.resources.Font0_commonMainKt

import org.jetbrains.compose.resources.Font

object AppFonts {
    /**
     * Called during composition. Each call builds a new family holding
     * exactly one font.
     */
    @Composable
    fun primaryFontFamily(): FontFamily {
        val fonts = arrayOf<Font>(Font(Font0_commonMainKt.primaryFont.value))
        return FontFamily(fonts.asList())
    }

    /**
     * Built like primaryFontFamily, holding one font, but from the secondary resource; it is
     * rebuilt on every call.
     */
    @Composable
    fun secondaryFontFamily(): FontFamily {
        val fonts = arrayOf<Font>(Font(Font0_commonMainKt.secondaryFont.value))
        return FontFamily(fonts.asList())
    }
}
