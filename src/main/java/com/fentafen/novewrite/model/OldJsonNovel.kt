/*
 * Reads a novel record in an older JSON layout and converts it into a Novel, turning integer flags
 * into booleans and a null folderId into -1.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonNovel(
    val id: Long,
    val targetSite: Int,
    val name: String,
    val createdDate: Long,
    val updateDate: Long,
    val folderId: Long? = -1,
    val status_flag: Long,
    val deleted: Int,
    val syncId: Long?,
    val completed: Int = 0
){
    /**
     * Only the value 1 makes deleted or completed true, and a missing completed defaults to 0, so
     * it reads as false.
     */
    fun toNovel(): Novel{
        return Novel(
            id = id,
            targetSite = targetSite,
            name = name,
            createdDate = createdDate,
            updateDate = updateDate,
            folderId = folderId ?: -1,
            statusFlag = status_flag,
            deleted = if(deleted == 1) true else false,
            syncId = syncId,
            completed = if(completed == 1) true else false,
        )
    }
}
