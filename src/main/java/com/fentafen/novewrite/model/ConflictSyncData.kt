package com.fentafen.novewrite.model

/**
 * One side of a sync conflict as the conflict dialog shows it; statusFlag is 0 added, 1 changed,
 * 2 deleted.
 */
data class ConflictSyncData(
    val name: String,
    val content: String,
    val update: Long,
    val statusFlag: Long,
)
