/*
 * Saves a theme; ThemeUseCaseImpl also resets the theme's sync flag.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Theme

interface ThemeUseCase {
    fun saveTheme(theme: Theme)
}
