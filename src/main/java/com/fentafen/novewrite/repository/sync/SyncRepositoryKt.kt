/*
 * Pulls changed records for a repository path from the sync server and applies them locally.
 * fetchServerData sends an authenticated GET and parses the body as JSON. sync takes that JSON
 * through the repository, deletes or saves each array item, then pushes local changes and finishes
 * the sync.
 */
package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.usecase.HandleConflict
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal suspend fun fetchServerData(
    repo: BaseSyncRepository,
    client: HttpClient,
    lastFetchTime: Long,
    token: String?,
): JsonElement? {

    // A null token means no request is sent and the caller gets null rather than an error.
    if (token == null) return null

    val response: HttpResponse = client.get("https://sync.example:8443/${repo.path}") {
        headers {
            append("X-Firebase-Auth", token)
        }
        parameter("lastFetchTime", lastFetchTime)
        parameter("apiversion", "2")
    }
    // Any non-success status throws with the path, code and reason, so failed responses never
    // reach the JSON parser.
    if (!response.status.isSuccess()) {
        throw IllegalStateException("Sync fetch ServerData error path=${repo.path} cause=${response.status.value} : ${response.status.description}")
    }
    val body = response.bodyAsText()
    val json = Json.parseToJsonElement(body)
    return json
}

internal suspend fun sync(
    repo: BaseSyncRepository,
    id: Long,
    client: HttpClient,
    lastFetchTime: Long,
    handleConflict: HandleConflict?,
    token: String?,
) {

    // A null result ends the sync before any item is applied or pushed.
    val json = repo.fetchServerData(lastFetchTime, client, token) ?: return

    for (item in json.jsonArray) {
        val obj = item.jsonObject
        // An item without a deleted field counts as not deleted and is saved.
        val deleted = obj["deleted"]?.jsonPrimitive?.boolean == true
        if (deleted) {
            repo.deleteItem(item)
        } else {
            repo.saveItem(item)
        }
    }

    // Local changes go up only after every server item is applied, and finishSync runs last.
    repo.pushChanges(id, client, token)
    repo.finishSync(id, client, token)
}
