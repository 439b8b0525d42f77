/*
 * Syncs document photo rows together with their picture files. fetchServerData stores the client
 * and token in fields that saveItem then uses to download each new picture into photo/ before
 * inserting its row, so saveItem needs fetchServerData to have run first on the same instance. A
 * new local photo takes its server id and path from the multipart reply. Photos link to novels and
 * documents by local id here and by server id in the server data.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.PathInputProvider
import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.data.AndroidFileSystemProvider
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.FileSystemProvider
import com.fentafen.novewrite.model.sync.FilePhotoServerData
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readBytes
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okio.FileSystem

/**
 * Document photos: the rows sync like the other kinds, the pictures themselves go up as a
 * multipart upload and come down from the path the server gives.
 */
class FilePhotoSyncRepositoryImpl(
    databaseService: DatabaseService,
    fileSystemProvider: FileSystemProvider,
) : FilePhotoSyncRepository {
    private val database = (databaseService as DatabaseServiceImpl).database
    private val files = fileSystemProvider as AndroidFileSystemProvider
    /**
     * Set only by fetchServerData; saveItem reads client with !!, so it throws if no fetch came
     * first.
     */
    private var client: HttpClient? = null
    private var token: String? = null

    override val path = "auth/filephotos"

    /** Keeps the client and token for the picture downloads of saveItem. */
    override suspend fun fetchServerData(lastFetchTime: Long, client: HttpClient, token: String?): JsonElement? {
        this.client = client
        this.token = token
        // The four-argument call resolves to the package-level fetchServerData, not to this
        // method, so it does not recurse.
        return fetchServerData(this, client, lastFetchTime, token)
    }

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FilePhotoServerData.serializer(), item)
        // Every row with that syncId is deleted; this method leaves the picture file under photo/
        // on disk.
        database.documentPhotoQueries.selectBySyncId(data.id).executeAsList().forEach { database.documentPhotoQueries.deleteById(it.id) }
    }

    /** A photo of a document unknown here is left out; a new one's picture is downloaded first. */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(FilePhotoServerData.serializer(), item)
        val novel = database.novelQueries.selectBySyncId(data.novelId).executeAsOneOrNull() ?: return
        val file = database.documentQueries.selectBySyncId(data.fileId).executeAsList().firstOrNull() ?: return
        val local = database.documentPhotoQueries.selectBySyncId(data.id).executeAsList().firstOrNull()
        // Unlike the other kinds, an existing row is never updated from the server, whatever its
        // status_flag.
        if (local != null) return
        // A server photo with id 42 and no localName is stored as photo/42.jpg.
        val localName = data.localName ?: "${data.id}.jpg"
        // path must be non-null; leading slashes are trimmed, so "/img/a.jpg" is appended as
        // "img/a.jpg".
        val response = client!!.get("https://sync.example:8443/${data.path!!.trimStart('/')}") { header("X-Firebase-Auth", token) }
        if (!response.status.isSuccess()) {
            error("FilePhotoSyncRepository download error=${response.status.value} : ${response.bodyAsText()}")
        }
        val bytes = response.readBytes()
        // The picture is written before the row is inserted, so a failed download or write leaves
        // no row.
        FileSystem.SYSTEM.write(files.resolveFile("photo/$localName")) { write(bytes) }
        // Inserted with id 0, status_flag 3, deleted 0 and the server id as syncId, so pushChanges
        // does not upload it back.
        save(FilePhotoDbEntity(0L, novel.id, file.id, localName, data.path, 3L, 0L, data.id))
    }

    /**
     * New photos go up with their picture and get their server id and path; changed and deleted
     * ones go up together as rows. A failed picture upload throws the photo upload error.
     */
    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        // pending is read once, before the uploads, so photos that get a server id below are not
        // sent again in changed.
        val pending = database.documentPhotoQueries.selectAll().executeAsList().filter { it.status_flag != 3L }
        // A new photo that is already deleted falls into neither group.
        pending.filter { it.syncId == null && it.deleted != 1L }.forEach { photo ->
            val novel = photo.novelId?.let { database.novelQueries.selectById(it).executeAsOneOrNull() } ?: return@forEach
            val document = photo.fileId?.let { database.documentQueries.selectById(it).executeAsOneOrNull() } ?: return@forEach
            val picture = files.resolveFile("photo/${photo.localName}")
            // okio's metadata throws if the picture file is missing, which ends the whole push.
            val size = FileSystem.SYSTEM.metadata(picture).size
            val response = client.post("https://sync.example:8443/auth/filephoto") {
                header("X-Firebase-Auth", token)
                parameter("novelid", novel.syncId.toString())
                parameter("file_id", document.syncId.toString())
                setBody(MultiPartFormDataContent(formData {
                    append("novelid", novel.syncId.toString())
                    append("file_id", document.syncId.toString())
                    append("upload_file", InputProvider(size, PathInputProvider(picture, 0)), Headers.build {
                        append(HttpHeaders.ContentType, "image/*")
                        append(HttpHeaders.ContentDisposition, "filename=\"${photo.localName}\"")
                    })
                }))
            }
            if (!response.status.isSuccess()) {
                error("写真アップロードエラー error=${response.status.value} : ${response.bodyAsText()}")
            }
            val serverData = Json.decodeFromString(FilePhotoServerData.serializer(), response.bodyAsText())
            // The row is marked 3 right away, so a later failure in this push does not resend it.
            save(photo.copy(syncId = serverData.id, serverPath = serverData.path, status_flag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        // Each row carries the novel and document server ids, looked up from its local ids and
        // null where the local row is gone; deleted is sent as a Boolean.
        val rows = changed.map { photo ->
            FilePhotoServerData(
                id = photo.syncId,
                novelId = photo.novelId?.let { database.novelQueries.selectById(it).executeAsOneOrNull()?.syncId },
                fileId = photo.fileId?.let { database.documentQueries.selectById(it).executeAsOneOrNull()?.syncId },
                localName = photo.localName,
                path = photo.serverPath,
                status_flag = photo.status_flag,
                deleted = photo.deleted == 1L,
                syncId = photo.syncId,
                modifiedTimestamp = id,
            )
        }
        postSyncBody(client, "auth/filephotos", token, Json.encodeToString(ListSerializer(FilePhotoServerData.serializer()), rows), false)
        // Rows are marked 3 only after the list post succeeds; if it throws, they stay pending for
        // the next push.
        changed.forEach { save(it.copy(status_flag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        database.documentPhotoQueries.deleteMarkedRows()
    }

    private fun save(photo: FilePhotoDbEntity) {
        if (photo.id == 0L) {
            database.documentPhotoQueries.insertPhoto(
                novelId = photo.novelId, fileId = photo.fileId, localName = photo.localName, serverPath = photo.serverPath,
                statusFlag = photo.status_flag, deleted = photo.deleted, syncId = photo.syncId)
        } else {
            database.documentPhotoQueries.updatePhoto(
                novelId = photo.novelId, fileId = photo.fileId, localName = photo.localName, serverPath = photo.serverPath,
                status_flag = photo.status_flag, deleted = photo.deleted, syncId = photo.syncId, id = photo.id)
        }
    }
}
