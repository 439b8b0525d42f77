/*
 * Contract for listing a novel's themes and saving one theme.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.Theme

interface ThemeRepository {
    fun findByNovelId(novelId: Long): List<Theme>
    fun saveTheme(theme: Theme)
}
