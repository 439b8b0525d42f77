package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.novewrite

class PageHistoryRepositoryImpl(databaseService: DatabaseService) : PageHistoryRepository {
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    /** Removes every saved version of the page. */
    override fun deleteByPageId(pageId: Long) = database.pageHistoryQueries.deleteByPageId(pageId)

    /**
     * Stores a new version of a page, its novel and folder kept as JSON; returns it with its id.
     * Past 100 visible versions (of all pages) the one with the oldest updateDate is deleted.
     */
    fun saveRecord(history: PageHistory): PageHistory {
        database.pageHistoryQueries.insertPageHistory(history.pageId, history.novelId, history.content, history.name,
            history.createdDate, history.updateDate, history.folderId, history.status_flag, history.deleted.booleanToLong(),
            history.syncId, history.orderindex, json.encodeToString(OldJsonNovel.serializer(), history.cacheNovel.toOldJsonNovel()),
            history.cacheFolder?.let { json.encodeToString(OldJsonFolder.serializer(), it.toOldJsonFolder()) })
        val id = database.pageHistoryQueries.lastInsertRowId().executeAsOne()
        val visibleHistories = database.pageHistoryQueries.selectVisibleAll().executeAsList()
        if (visibleHistories.size > 100) {
            database.pageHistoryQueries.deleteByOriginalId(visibleHistories.last().originalId)
        }
        return history.copy(id = id)
    }
}
