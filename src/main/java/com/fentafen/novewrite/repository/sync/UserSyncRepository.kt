/*
 * Declares a single suspend sync step that takes a value, an HTTP client and an optional token.
 */
package com.fentafen.novewrite.repository.sync

import io.ktor.client.HttpClient

interface UserSyncRepository {
    suspend fun sync(baseValue: Long, ktorHttpClient: HttpClient, firebaseToken: String?)
}
