/*
 * Removes one theme by id on the IO dispatcher, stamps its novel as updated and reloads the list.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.repository.toTheme
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The parameter shadows the view model's themeId property, so here themeId is the theme to delete,
 * while loadItems still uses the property.
 */
suspend fun ThemeListViewModel.delete(themeId: Long) {
    withContext(Dispatchers.IO) {
        val useCase = themeUseCase as ThemeUseCaseImpl
        val repository = useCase.themeRepository as ThemeRepositoryImpl
        val theme =
            repository.database.themeQueries.selectById(themeId)
                .executeAsOneOrNull()?.toTheme()
        // An id with no stored row changes nothing and skips the novel timestamp, but the list is
        // still reloaded below.
        theme?.let { th ->
            // Themes that were never synced are removed; synced ones are kept with status 2 (deleted)
            if (th.syncId == null) repository.database.themeQueries.deleteById(themeId)
            else repository.saveTheme(th.copy(status_flag = 2L))
            (useCase.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(th.novelId)
        }
        loadItems()
    }
}
