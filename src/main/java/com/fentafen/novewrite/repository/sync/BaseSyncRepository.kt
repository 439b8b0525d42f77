package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.usecase.HandleConflict
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement

/**
 * One kind of synced rows that the server lists at [path]: sync fetches the server's changes,
 * applies each (deleteItem or saveItem), then pushes the local changes and finishes.
 */
interface BaseSyncRepository {
    val path: String

    suspend fun fetchServerData(lastFetchTime: Long, client: HttpClient, token: String?): JsonElement? =
        com.fentafen.novewrite.repository.sync.fetchServerData(this, client, lastFetchTime, token)

    suspend fun deleteItem(item: JsonElement)

    suspend fun saveItem(item: JsonElement)

    suspend fun pushChanges(id: Long, client: HttpClient, token: String?)

    suspend fun finishSync(id: Long, client: HttpClient, token: String?)

    suspend fun sync(syncTime: Long, client: HttpClient, lastFetchTime: Long, handleConflict: HandleConflict, token: String?) =
        com.fentafen.novewrite.repository.sync.sync(this, syncTime, client, lastFetchTime, handleConflict, token)
}

/** Pages that were in a folder before a sync and at the root after it. */
class SyncFolderException : Exception()

/** A synced page names a folder that could not be found or fetched. */
class FetchSyncFolderException : Exception()

/**
 * Posts one JSON body to the sync server and returns the answer's body; a failed status throws.
 * With [mobile] the request carries mobile=true, as the single-row uploads do.
 */
internal suspend fun postSyncBody(client: HttpClient, path: String, token: String, body: String, mobile: Boolean): String {
    val response = client.post("https://sync.example:8443/$path") {
        header("X-Firebase-Auth", token)
        if (mobile) parameter("mobile", "true")
        contentType(ContentType.Application.Json)
        setBody(body)
    }
    if (!response.status.isSuccess()) {
        error("Sync post error path=$path cause=${response.status.value} : ${response.bodyAsText()}")
    }
    return response.bodyAsText()
}
