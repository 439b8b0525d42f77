/*
 * Declares diary sync apart from BaseSyncRepository: fetchServerData returns decoded
 * DiaryServerData rows instead of raw JSON, and addLocal and postLocal each take the sync time,
 * client and token.
 */
package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.model.sync.DiaryServerData
import com.fentafen.novewrite.usecase.HandleConflict
import io.ktor.client.HttpClient

interface DiarySyncRepository {
    suspend fun sync(syncTime: Long, client: HttpClient, lastFetchTime: Long, conflict: HandleConflict, token: String?)

    suspend fun fetchServerData(lastFetchTime: Long, client: HttpClient, token: String?): List<DiaryServerData>

    suspend fun addLocal(syncTime: Long, client: HttpClient, token: String?)

    suspend fun postLocal(syncTime: Long, client: HttpClient, token: String?)
}
