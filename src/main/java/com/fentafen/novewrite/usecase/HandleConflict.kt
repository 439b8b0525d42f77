package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.ConflictSyncData

/**
 * Asked by the sync when the server copy and a local copy with pending edits differ; answers which
 * copy is kept.
 */
interface HandleConflict {
    suspend fun handleConflict(serverData: ConflictSyncData, localData: ConflictSyncData): HandleConflictResult
}
