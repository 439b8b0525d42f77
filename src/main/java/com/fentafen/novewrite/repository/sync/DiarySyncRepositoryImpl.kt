/*
 * Reconciles local diary records with a remote sync service over HTTP. sync first pulls server
 * changes page by page through fetchServerData and merges each into the local store by sync id. It
 * then calls addLocal to upload records one at a time, then postLocal to send flagged records in
 * batches, and after a successful upload the matching local record gets flag 0 and the sync time.
 * Every request carries the token in a header; a null token skips all network work, and any
 * non-success response throws IllegalStateException.
 */
package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.model.sync.DiaryServerData
import com.fentafen.novewrite.repository.NovelDiaryRepository
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.toModel
import com.fentafen.novewrite.usecase.HandleConflict
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DiarySyncRepositoryImpl(
    private val novelDiaryRepository: NovelDiaryRepository
) : DiarySyncRepository {

    /**
     * Single-record endpoint; addLocal posts here and reads the server-assigned id from the reply.
     */
    private val baseurl = "https://sync.example:8443/auth/diary"
    /**
     * Collection endpoint, used both for the paged GET and for postLocal's batch POST.
     */
    private val baseurls = "https://sync.example:8443/auth/diaries"
    /**
     * Header name under which the token is sent on every request.
     */
    private val header = "X-Firebase-Auth"

    override suspend fun sync(syncTime: Long, client: HttpClient, lastFetchTime: Long,conflict:HandleConflict, token: String?) {
        // Reaches the concrete repository for its queries and update; any other
        // NovelDiaryRepository implementation makes this cast throw ClassCastException.
        val impl = novelDiaryRepository as NovelDiaryRepositoryImpl
        // Server changes are merged before any upload, so addLocal and postLocal read the store
        // after the merge.
        val serverData = fetchServerData(lastFetchTime, client, token)

        // Server records with a null id skip the lookup and take the insert branch.
        serverData.forEach { data ->
            val local = data.id?.let { id ->
                impl.novelDiaryQueries.selectBySyncId(id).executeAsOneOrNull()?.toModel()
            }
            if (local != null) {
                // The server version carries the local primary key, so updating with it overwrites
                // the existing row.
                val conflict = data.toNovelDiary(local.id)

                // Flags 3 and 0 are decided by count, every other flag by modification time.
                when (local.status_flag) {
                    3L, 0L -> {
                        // Example: a local count of 5 against a server count of 3 keeps the local
                        // content but records the server id and flag 0, while a local count of 2
                        // against 3 takes the server version.
                        if (local.count >= conflict.count) {
                            // The local record has the same or a higher count.
                            impl.update(local.copy(syncId = data.id, status_flag = 0L))
                        } else {
                            impl.update(conflict)
                        }
                    }
                    else -> {
                        // A missing timestamp counts as 0, so a server record with a timestamp
                        // wins over a local one without.
                        if ((local.modifiedTimestamp ?: 0L) < (data.modifiedTimestamp ?: 0L)) {
                            impl.update(conflict)
                        } else {
                            if (local.syncId == null) {
                                impl.update(local.copy(syncId = data.id, status_flag = 0L))
                            }
                        }
                    }
                }

            } else {
                // If there is no local version, insert the server version with local ID 0L.
                val conflict = data.toNovelDiary(0L)
                impl.update(conflict)
            }
        }
        // Runs before postLocal, so records it uploads already have flag 0 and are not posted
        // again there.
        addLocal(syncTime, client, token)
        postLocal(syncTime, client, token)
    }

    override suspend fun fetchServerData(
        lastFetchTime: Long,
        client: HttpClient,
        token: String?
    ): List<DiaryServerData> {
        val all = mutableListOf<DiaryServerData>()
        var page = 0
        while (true) {
            // A null token makes this return null, which ends the loop with what has been fetched.
            val root = fetchServerData(client, lastFetchTime, page, token) ?: break
            // Each page is an object with a content list and a last boolean; a missing field
            // throws through !!.
            val data = root.jsonObject["content"]!!
            val lst = Json.decodeFromJsonElement(ListSerializer(DiaryServerData.serializer()), data)
            all.addAll(lst)
            val last = root.jsonObject["last"]!!.jsonPrimitive.boolean
            if (last) break
            page ++
        }
        return all
    }

    suspend fun fetchServerData(client: HttpClient, lastFetchTime: Long,page: Int,token: String?): JsonElement? {
        // Without a token no request is made.
        token ?: return null
        val response = client.get {
            url(baseurls)
            headers.append(header, token)
            // Both values travel as query parameters on the GET.
            url.parameters.append("lastFetchTime", lastFetchTime.toString())
            url.parameters.append("page",page.toString())
        }
        if (response.status.isSuccess()) {
            return Json.parseToJsonElement(response.bodyAsText())
        }
        else throw IllegalStateException("""Sync fetch ServerData error path=auth/diaries cause=${response.status.value} : ${response.status.description}""")
    }

    override suspend fun addLocal(
        syncTime: Long,
        client: HttpClient,
        token: String?
    ) {
        token ?: return
        val impl = novelDiaryRepository as NovelDiaryRepositoryImpl
        val all = impl.readAll()
        // Picks records flagged 0 and any record without a sync id, whatever its flag.
        val addedList = all.filter { it.status_flag == 0L || it.syncId == null }
        if (addedList.isEmpty()) return
        // One POST per record; a failure throws, leaving records handled earlier updated and the
        // rest untouched.
        addedList.forEach { data ->
            val added = DiaryServerData.fromNovelDiary(data, syncTime)
            val response = client.post {
                url(baseurl)
                headers.append(header, token)
                contentType(ContentType.Application.Json)
                setBody(Json.encodeToString(DiaryServerData.serializer(), added))
            }
            if (!response.status.isSuccess()) {
                val status = response.status.value
                val body = response.bodyAsText()
                throw IllegalStateException("DiarySyncRepository addLocal error=$status : $body")
            }
            // The reply is decoded as a single record to read the id the server assigned.
            val serverGeneratedId =
                Json.decodeFromString(DiaryServerData.serializer(), response.bodyAsText()).id
            // A reply without an id leaves the local record unchanged.
            if (serverGeneratedId != null) {
                val updatedData = data.copy(syncId = serverGeneratedId, status_flag = 0L, modifiedTimestamp = syncTime)
                impl.update(updatedData)
            }
        }
    }

    override suspend fun postLocal(
        syncTime: Long,
        client: HttpClient,
        token: String?
    ) {
        token ?: return
        val impl = novelDiaryRepository as NovelDiaryRepositoryImpl
        val all = impl.readAll()
        val updatedList =
            all.filter { it.status_flag == 1L && it.syncId != null }
        if (updatedList.isEmpty()) return
        // Example: 250 records go out as three POSTs of 100, 100 and 50; if one fails it throws,
        // and earlier batches stay marked as synced.
        for (batch in updatedList.chunked(100)) {
            val updatedData = batch.map {
                DiaryServerData.fromNovelDiary(it, syncTime)
            }
            val response = client.post {
                url(baseurls)
                headers.append(header, token)
                contentType(ContentType.Application.Json)
                setBody(Json.encodeToString(ListSerializer(DiaryServerData.serializer()), updatedData))
            }
            if (!response.status.isSuccess()) {
                throw IllegalStateException("DiarySyncRepository postLocal error=${response.status.value} : ${response.bodyAsText()}")
            }
            // After a batch succeeds, each sent record is found again by the id in its payload so
            // its flag can be cleared.
            updatedData.forEach { serverData ->
                serverData.id?.let { serverId ->
                    val localRecordDto = impl.novelDiaryQueries.selectBySyncId(serverId)
                        .executeAsOneOrNull()?.toModel()
                    localRecordDto?.let { it ->
                        val updatedLocalRecord =
                            it.copy( status_flag = 0L, modifiedTimestamp = syncTime)
                        impl.update(updatedLocalRecord)
                    }
                }
            }
        }
    }
}
