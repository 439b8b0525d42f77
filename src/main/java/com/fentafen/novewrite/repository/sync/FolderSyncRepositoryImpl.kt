/*
 * Syncs page folders, each of which belongs to a novel and may nest under a parent folder. Local
 * rows hold local ids for both links while the server data holds server ids, so saveItem maps
 * server ids to local rows and toServerData maps them back. New folders are posted one by one to
 * get a server id, and the remaining pending ones go as one post to auth/folders through
 * ListUploadBlock. Rows at status_flag 3 are treated as in step.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.FolderQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.sync.FolderServerData
import com.fentafen.novewrite.repository.toPageFolder
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class FolderSyncRepositoryImpl(databaseService: DatabaseService) : FolderSyncRepository {
    private val driver = (databaseService as DatabaseServiceImpl).driver
    private val novelQueries = NovelQueries(driver)
    private val folderQueries = FolderQueries(driver)

    override val path = "auth/folders"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FolderServerData.serializer(), item)
        folderQueries.deleteBySyncId(data.id)
    }

    /**
     * The server names the novel and the parent folder by their server ids; a folder of a novel
     * unknown here is left out, one whose parent is unknown goes to the root.
     */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FolderServerData.serializer(), item)
        val novel = novelQueries.selectBySyncId(data.novelId).executeAsOneOrNull() ?: return
        val local = folderQueries.selectBySyncId(data.id).executeAsList().firstOrNull()?.toPageFolder()
        // Local edits not yet uploaded win: the server copy is dropped when the local row's
        // status_flag is not 3.
        if (local != null && local.status_flag != 3L) return
        // Example: folderId -1 or null gives a null parent and a root folder; folderId 15 with a
        // local folder of syncId 15 and id 3 stores 3 as the parent.
        val parent = data.folderId?.takeIf { it != -1L }?.let { folderQueries.selectBySyncId(it).executeAsList().firstOrNull() }
        save(data.toPageFolder(local?.id ?: 0L, novel.id, parent?.id))
    }

    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        val pending = folderQueries.selectAll().executeAsList().map { it.toPageFolder() }.filter { it.status_flag != 3L }
        // pending is fixed before these posts, so folders that get a server id here are not in
        // changed; new folders that are already deleted go in neither group.
        pending.filter { it.syncId == null && !it.deleted }.forEach { folder ->
            val body = postSyncBody(client, "auth/folder", token,
                Json.encodeToString(FolderServerData.serializer(), toServerData(folder, id)), true)
            val serverData = Json.decodeFromString(FolderServerData.serializer(), body)
            // Marked 3 straight after its own post, so a failure later in the push does not resend
            // it.
            save(folder.copy(syncId = serverData.id, status_flag = 3L))
        }
        // toServerData reads each parent again, so one uploaded above goes with its server id.
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/folders") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { toServerData(it, id) }), 1))
        }
        if (!response.status.isSuccess()) {
            error("FolderSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        // Rows are marked only after the list post succeeds; a failed status throws and leaves
        // them pending.
        changed.forEach { save(it.copy(status_flag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        folderQueries.deleteMarkedRows()
    }

    private fun toServerData(folder: PageFolder, modifiedTimestamp: Long): FolderServerData {
        val novel = novelQueries.selectById(folder.novelId).executeAsOneOrNull()
        // Both lookups are by local id; a missing novel or parent, or one never uploaded, gives a
        // null server id.
        val parent = folderQueries.selectById(folder.folderId).executeAsOneOrNull()
        return FolderServerData.fromPageFolder(folder, novel?.syncId, parent?.syncId, modifiedTimestamp)
    }

    private fun save(folder: PageFolder) {
        if (folder.id == 0L) {
            folderQueries.insertFolder(folder.novelId, folder.name, folder.createdDate, folder.updateDate,
                folder.folderId, folder.status_flag, folder.deleted.booleanToLong(), folder.syncId, folder.orderindex)
        } else {
            // updateFolder takes id first and name last, in a different order from insertFolder,
            // so keep the positions matched when editing either call.
            folderQueries.updateFolder(folder.id, folder.novelId, folder.createdDate, folder.updateDate,
                folder.folderId, folder.orderindex, folder.status_flag, folder.deleted.booleanToLong(), folder.syncId, folder.name)
        }
    }
}
