package com.fentafen.novewrite.repository

import app.storage.transactions.NovelCopyTransaction
import app.storage.transactions.NovelSaveTransaction
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.novewrite
import kotlinx.datetime.Clock

class NovelRepositoryImpl(databaseService: DatabaseService) : NovelRepository {
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    override fun findById(id: Long): Novel? = database.novelQueries.selectById(id).executeAsOneOrNull()?.toNovel()

    fun findBySyncId(syncId: Long): Novel? = database.novelQueries.selectBySyncId(syncId).executeAsOneOrNull()?.toNovel()

    /** The novels not marked deleted. */
    override fun findAllNovels(): List<Novel> = database.novelQueries.selectVisibleAll().executeAsList().map { it.toNovel() }

    /** Inserts a novel with id 0 (with its default theme and plots when createDefaultPages), else updates it. */
    override fun saveNovel(novel: Novel, createDefaultPages: Boolean) =
        database.transaction(body = NovelSaveTransaction(novel, this, createDefaultPages))

    /** Marks the novel as changed now: a synced novel (status 3) is flagged for upload again. */
    override fun updateNovelTimestamp(novelId: Long) {
        val novel = findById(novelId) ?: return
        saveNovel(novel.copy(
            updateDate = Clock.System.now().toEpochMilliseconds(),
            statusFlag = if (novel.statusFlag == 3L) 1L else novel.statusFlag,
        ))
    }

    /** Copies the novel ("_コピー" added to its name) with its plots, themes, documents, folders and pages. */
    fun copyNovel(novelId: Long) = database.transaction(body = NovelCopyTransaction(this, novelId))
}
