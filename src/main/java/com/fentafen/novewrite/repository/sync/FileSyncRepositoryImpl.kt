/*
 * Syncs document rows, kept through documentQueries, with the server's file list. A server
 * document attaches to the local novel with the matching syncId and overwrites a local row only
 * when that row's status_flag is 3. pushChanges posts each new document alone with mobile=true to
 * get its server id. The other pending rows go in one post to auth/files, with the token and the
 * list handed to ListUploadBlock, and rows are marked 3 once sent.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.File
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.sync.FileServerData
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class FileSyncRepositoryImpl(databaseService: DatabaseService) : FileSyncRepository {
    private val database = (databaseService as DatabaseServiceImpl).database

    override val path = "auth/files"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FileServerData.serializer(), item)
        // Deletes every local row carrying that syncId.
        database.documentQueries.selectBySyncId(data.id).executeAsList().forEach { database.documentQueries.deleteById(it.id) }
    }

    /** A document of a novel unknown here is left out. */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FileServerData.serializer(), item)
        val novel = database.novelQueries.selectBySyncId(data.novelId).executeAsOneOrNull() ?: return
        val local = database.documentQueries.selectBySyncId(data.id).executeAsList().firstOrNull()
        // data.id must be non-null. Example: server id 42 with a local row 9 at status_flag 3
        // rewrites row 9 under the novel's local id; at any other status_flag the server copy is
        // dropped.
        if (local != null && local.status_flag != 3L) return
        // toFile puts the server id in the row id: the row keeps its local id instead.
        save(data.toFile(data.id!!, novel.id).copy(id = local?.id ?: 0L))
    }

    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        // pending is read before the single posts, so documents that get their id below are not
        // sent again in the list; new documents that are already deleted go in neither group.
        val pending = database.documentQueries.selectAllFile().executeAsList().filter { it.status_flag != 3L }
        pending.filter { it.syncId == null && it.deleted != 1L }.forEach { file ->
            val body = postSyncBody(client, "auth/file", token,
                Json.encodeToString(FileServerData.serializer(), toServerData(file, id)), true)
            // A document is marked 3 as soon as its own post succeeds, so a later failure does not
            // resend it.
            save(file.copy(syncId = Json.decodeFromString(FileServerData.serializer(), body).id, status_flag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/files") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { toServerData(it, id) }), 0))
        }
        if (!response.status.isSuccess()) {
            error("FileSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        // Marking waits for a successful list post; on failure, error throws and the rows stay
        // pending.
        changed.forEach { save(it.copy(status_flag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        database.documentQueries.deleteMarkedRows()
    }

    /**
     * The novel's server id comes from the local novel row and is null when novelId is null or
     * that row is gone.
     */
    private fun toServerData(file: File, modifiedTimestamp: Long) = FileServerData.fromFile(
        file, file.novelId?.let { database.novelQueries.selectById(it).executeAsOneOrNull()?.syncId }, modifiedTimestamp)

    private fun save(file: File) {
        if (file.id == 0L) {
            database.documentQueries.insertDocument(
                novelId = file.novelId, folderId = file.folderId, name = file.name, content = file.content,
                createdDate = file.createdDate, updateDate = file.updateDate, statusFlag = file.status_flag,
                deleted = file.deleted, syncId = file.syncId)
        } else {
            // updateFile is not given createdDate, unlike insertDocument.
            database.documentQueries.updateFile(
                novelId = file.novelId, folderId = file.folderId, name = file.name, content = file.content,
                updateDate = file.updateDate, status_flag = file.status_flag, deleted = file.deleted,
                syncId = file.syncId, id = file.id)
        }
    }
}
