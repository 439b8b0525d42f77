package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.ThemeRepository
import kotlinx.datetime.Clock

class ThemeUseCaseImpl(
    val themeRepository: ThemeRepository,
    val novelRepository: NovelRepository,
) : ThemeUseCase {
    /** A theme without an id gets flag 0; flag 3 (synced) is stored as 1; the novel is touched. */
    override fun saveTheme(theme: Theme) {
        val statusFlag = if (theme.id == 0L) 0L else if (theme.status_flag == 3L) 1L else theme.status_flag
        themeRepository.saveTheme(theme.copy(status_flag = statusFlag, updateDate = Clock.System.now().toEpochMilliseconds()))
        novelRepository.updateNovelTimestamp(theme.novelId)
    }
}
