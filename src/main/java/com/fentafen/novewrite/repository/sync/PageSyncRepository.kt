/*
 * Declares page sync apart from BaseSyncRepository: fetchServerData returns decoded
 * PageServerData. The per-page methods deleteLocalIfNeeded and updateLocalIfNeeded each take one
 * PageServerData and a HandleConflict, and only updateLocalIfNeeded also gets the client and
 * token.
 */
package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.model.sync.PageServerData
import com.fentafen.novewrite.usecase.HandleConflict
import io.ktor.client.HttpClient

interface PageSyncRepository {
    suspend fun addLocal(syncTime: Long, client: HttpClient, token: String?)

    suspend fun deleteLocalIfNeeded(serverData: PageServerData, conflict: HandleConflict)

    suspend fun fetchServerData(lastFetchTime: Long, client: HttpClient, token: String?): List<PageServerData>

    suspend fun postLocal(syncTime: Long, client: HttpClient, token: String?)

    suspend fun sync(folderSyncTime: Long, client: HttpClient, lastFetchTime: Long, conflictHandler: HandleConflict, token: String?)

    suspend fun updateLocalIfNeeded(element: PageServerData, conflict: HandleConflict, httpClient: HttpClient, token: String?)
}
