package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelComparator
import com.fentafen.novewrite.model.NovelListQueryRequestParam
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.toNovel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class NovelUseCaseImpl(
    val novelRepository: NovelRepository,
    val preferenceRepository: PreferenceRepository,
    private val pageRepository: PageRepository,
    private val textConvertUseCase: TextConvertUseCase,
) : NovelUseCase {
    fun findNovel(id: Long): Novel? {
        // Throws ClassCastException unless the repository is NovelRepositoryImpl.
        return (novelRepository as NovelRepositoryImpl).findById(id)
    }

    /**
     * Emits again whenever the novel table or the settings change. Sorting and hiding are redone
     * on every emission.
     */
    fun queryAsFlow(
        param: NovelListQueryRequestParam
    ): Flow<List<Novel>> {
        val settingFlow = (preferenceRepository as PreferenceRepositoryImpl).novelListDisplaySetting
        val novelFlow = (novelRepository as NovelRepositoryImpl).database.novelQueries
            .selectVisibleAll()
            .asFlow()
            .map { it.executeAsList() }
            .map { it.map { s -> s.toNovel() } }
        // combine emits nothing until both flows have emitted at least once.
        return combine(settingFlow, novelFlow) { setting, originalNovels ->
            val novels = originalNovels.sortedWith(NovelComparator(setting.sortOrder))
            if (setting.hideCompleted) {
                novels.filter { !it.completed }
            } else {
                novels
            }
        }
    }

    /** A page of the novel changed: the novel is marked updated. */
    fun updatePageCount(novelId: Long) = novelRepository.updateNovelTimestamp(novelId)
}
