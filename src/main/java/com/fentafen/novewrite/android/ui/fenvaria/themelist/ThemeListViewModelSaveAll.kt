/*
 * Saves a whole reordered list of UI themes. Each theme's order index becomes its position in the
 * list, its status flag and update time are set, and every row is saved inside one database
 * transaction. Afterwards the novel of the first theme is stamped as updated. themeList is not
 * reloaded.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

suspend fun ThemeListViewModel.saveAll(themes: List<UiTheme>) {
    withContext(Dispatchers.IO) {
        // Position wins over the stored value: themes passed with order indexes 5, 2, 9 are saved
        // as 0, 1, 2.
        val ordered = themes.mapIndexed { index, uiTheme ->
            Theme(
                uiTheme.themeId,
                uiTheme.content,
                uiTheme.name,
                uiTheme.novelId,
                uiTheme.orderIndex,
                uiTheme.statusFlag,
                uiTheme.deleted,
                uiTheme.updateDate,
                uiTheme.syncId
            ).copy(orderIndex = index.toLong())
        }
        val useCase = themeUseCase as ThemeUseCaseImpl
        val stamped = ordered.map { theme ->
            val now = Clock.System.now().toEpochMilliseconds()
            // New themes get status 0; existing ones keep theirs, except 3 which becomes 1
            var statusFlag = 0L
            if (theme.id != 0L) {
                statusFlag = theme.status_flag
                if (statusFlag == 3L) {
                    statusFlag = 1L
                }
            }
            theme.copy(status_flag = statusFlag, updateDate = now)
        }
        val repository = useCase.themeRepository as ThemeRepositoryImpl
        repository.database.themeQueries.transaction {
            stamped.forEach { repository.saveTheme(it) }
        }
        // An empty list saves nothing and touches no novel timestamp.
        ordered.firstOrNull()?.let {
            (useCase.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(it.novelId)
        }
    }
}
