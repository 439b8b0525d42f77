/*
 * Appends a blank theme to the novel this view model shows, then reloads the list.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import com.fentafen.novewrite.model.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

suspend fun ThemeListViewModel.addTheme() {
    withContext(Dispatchers.IO) {
        // The new theme goes after the loaded ones: with three themes loaded it gets order index
        // 3, and before any load completes it gets 0.
        val orderIndex = themeList.value?.size ?: 0
        themeUseCase.saveTheme(
            Theme(
                0L,
                "",
                "",
                themeId,
                orderIndex.toLong(),
                0L,
                false,
                Clock.System.now().toEpochMilliseconds(),
                null
            )
        )
        loadItems()
    }
}
