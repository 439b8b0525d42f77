/*
 * Sync entry points: an API version check, user deletion, a query for whether a sync is needed,
 * and two sync runs, with isSyncing as a shared flag.
 */
package com.fentafen.novewrite.usecase

import kotlinx.coroutines.flow.MutableStateFlow

interface SyncUseCase {
    val isSyncing: MutableStateFlow<Boolean>

    suspend fun checkApiVersion(): Int?

    suspend fun deleteUser(authToken: String?): Boolean

    suspend fun fetchNeedSync(authToken: String?): Boolean

    suspend fun startSync(handleConflict: HandleConflict, authToken: String, uid: String)

    suspend fun startSyncAll(handleConflict: HandleConflict, authToken: String, uid: String)
}
