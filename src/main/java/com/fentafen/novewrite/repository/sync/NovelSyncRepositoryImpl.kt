package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.sync.NovelServerData
import com.fentafen.novewrite.repository.toNovel
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class NovelSyncRepositoryImpl(databaseService: DatabaseService) : NovelSyncRepository {
    private val driver = (databaseService as DatabaseServiceImpl).driver
    private val novelQueries = NovelQueries(driver)

    override val path = "auth/novels"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(NovelServerData.serializer(), item)
        novelQueries.deleteBySyncId(data.id)
    }

    /** A local novel with edits not yet uploaded keeps them: they go up in pushChanges. */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(NovelServerData.serializer(), item)
        val local = novelQueries.selectBySyncId(data.id).executeAsOneOrNull()?.toNovel()
        if (local != null && local.statusFlag != 3L) return
        save(data.toNovel(local?.id ?: 0L))
    }

    /** New novels go up one by one to get their server id, changed ones together. */
    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        val pending = novelQueries.selectAll().executeAsList().map { it.toNovel() }.filter { it.statusFlag != 3L }
        pending.filter { it.syncId == null && !it.deleted }.forEach { novel ->
            val body = postSyncBody(client, "auth/novel", token,
                Json.encodeToString(NovelServerData.serializer(), NovelServerData.fromNovel(novel, id)), true)
            val serverData = Json.decodeFromString(NovelServerData.serializer(), body)
            save(novel.copy(syncId = serverData.id, statusFlag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/novels") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { NovelServerData.fromNovel(it, id) }), 2))
        }
        if (!response.status.isSuccess()) {
            error("NovelSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        changed.forEach { save(it.copy(statusFlag = 3L)) }
    }

    /** Deleted novels are known to the server now, so their rows go. */
    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        novelQueries.deleteMarkedRows()
    }

    private fun save(novel: Novel) {
        if (novel.id == 0L) {
            novelQueries.insert(novel.targetSite.toLong(), novel.name, novel.createdDate, novel.updateDate,
                novel.folderId, novel.statusFlag, novel.deleted.booleanToLong(), novel.syncId, novel.completed.booleanToLong())
        } else {
            novelQueries.updateNovel(novel.id, novel.targetSite.toLong(), novel.createdDate, novel.updateDate,
                novel.folderId, novel.statusFlag, novel.deleted.booleanToLong(), novel.syncId, novel.completed.booleanToLong(), novel.name)
        }
    }
}
