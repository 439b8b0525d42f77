/*
 * Writes one edited UI theme back through the use case, copying every field into a Theme, on the
 * IO dispatcher.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeListViewModel.save(uiTheme: UiTheme) {
    withContext(Dispatchers.IO) {
        // Unlike addTheme and delete this does not call loadItems, so themeList keeps its old
        // contents until something reloads it.
        themeUseCase.saveTheme(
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
            )
        )
    }
}
