package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import app.storage.transactions.NovelCopyTransaction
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
    val pageRepository: PageRepository,
    val textConvertUseCase: TextConvertUseCase,
) : NovelUseCase {
    fun findNovel(id: Long): Novel? {
        // Throws ClassCastException unless the repository is NovelRepositoryImpl.
        return (novelRepository as NovelRepositoryImpl).findById(id)
    }

    /**
     * The novel is kept, marked deleted (the list shows only unmarked novels), and stamped as
     * changed, so a sync removes it on the server too.
     */
    fun deleteNovel(id: Long) {
        val repository = novelRepository as NovelRepositoryImpl
        val novel = repository.findById(id) ?: return
        repository.saveNovel(novel.copy(deleted = true))
        repository.updateNovelTimestamp(id)
    }

    /**
     * A copy named "<name>_コピー" with its plots, themes, documents, folders and pages, in one
     * transaction.
     */
    fun copyNovel(id: Long) {
        val repository = novelRepository as NovelRepositoryImpl
        repository.database.transaction(body = NovelCopyTransaction(repository, id))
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
