package com.fentafen.novewrite.repository

import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Novel

class NovelRepositoryImpl(databaseService: DatabaseService) : NovelRepository {
    private val novelQueries = NovelQueries((databaseService as DatabaseServiceImpl).driver)

    fun findById(id: Long): Novel? = novelQueries.selectById(id).executeAsOneOrNull()?.toNovel()

    fun findBySyncId(syncId: Long): Novel? = novelQueries.selectBySyncId(syncId).executeAsOneOrNull()?.toNovel()
}
