package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.novewrite

class PageHistoryRepositoryImpl(databaseService: DatabaseService) : PageHistoryRepository {
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    /** Removes every saved version of the page. */
    override fun deleteByPageId(pageId: Long) = database.pageHistoryQueries.deleteByPageId(pageId)
}
