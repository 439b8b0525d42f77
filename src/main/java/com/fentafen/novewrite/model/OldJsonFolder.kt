package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
class OldJsonFolder(
    val id: Long,
    val novelId: Long,
    val name: String,
    val createdDate: Long,
    val folderId: Long? = -1,
    val updateDate: Long,
    val status_flag: Long,
    val deleted: Int,
    val syncId: Long?,
    val orderindex: Long = 0,
){
    /**
     * A missing or explicit null folderId both become -1; only deleted == 1 sets deleted, so
     * any other value, such as 2, reads as not deleted.
     */
    fun toPageFolder(): PageFolder {
        return PageFolder(
            id = id,
            novelId = novelId,
            name = name,
            createdDate = createdDate,
            folderId = folderId ?: -1,
            updateDate = updateDate,
            status_flag = status_flag,
            deleted = if(deleted == 1) true else false,
            syncId = syncId,
            orderindex = orderindex,
        )
    }
}
