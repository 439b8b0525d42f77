package com.fentafen.novewrite.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontListFontFamily

import novewrite2.shared.generated.resources.Font0_commonMainKt

import org.jetbrains.compose.resources.FontResources_androidKt

object AppFonts {
    /**
     * Takes a Composer, so it is called during composition. Each call builds a new family holding
     * exactly one font.
     */
    fun primaryFontFamily(composer: Composer): FontListFontFamily {
        val fonts = arrayOf<Font>(FontResources_androidKt.a(Font0_commonMainKt.primaryFont.value, composer))
        return FontListFontFamily(fonts.asList())
    }

    /**
     * Same as the primary family, but built from secondaryFont.
     */
    fun secondaryFontFamily(composer: Composer): FontListFontFamily {
        val fonts = arrayOf<Font>(FontResources_androidKt.a(Font0_commonMainKt.secondaryFont.value, composer))
        return FontListFontFamily(fonts.asList())
    }
}
