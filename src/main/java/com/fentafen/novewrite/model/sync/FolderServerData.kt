/*
 * Converts folder records between the local PageFolder model and the serializable form exchanged
 * with the sync server. toPageFolder keeps server values but takes local ids from the caller.
 * fromPageFolder sends the local syncId as the server id and takes server ids and a timestamp from
 * the caller.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.PageFolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FolderServerData(
    val id: Long?,
    val novelId: Long?,
    val name: String?,
    val createdDate: Long?,
    val folderId: Long?,
    val updateDate: Long?,
    val orderindex: Long?,
    @SerialName("status_flag") val statusFlag: Long? = null,
    val deleted: Boolean?,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null
) {
    /**
     * A server record lacking createdDate, updateDate or orderindex throws NullPointerException
     * here. A null name becomes empty, a null deleted becomes false and a null parent becomes -1.
     */
    fun toPageFolder(localId: Long, localNovelId: Long, localParentFolderId: Long?): PageFolder =
        PageFolder(
            localId,
            localNovelId,
            name.orEmpty(),
            createdDate!!,
            localParentFolderId ?: -1L,
            updateDate!!,
            // Status flag of a folder built from server data
            3L,
            deleted ?: false,
            id,
            orderindex!!
        )

    companion object {
        // A null serverFolderId is sent as -1, matching the -1 that toPageFolder uses for no
        // parent; usertoken is left null.
        fun fromPageFolder(
            folder: PageFolder,
            serverNovelId: Long?,
            serverFolderId: Long?,
            modifiedTimestamp: Long
        ): FolderServerData =
            FolderServerData(
                id = folder.syncId,
                novelId = serverNovelId,
                name = folder.name,
                createdDate = folder.createdDate,
                folderId = serverFolderId ?: -1L,
                updateDate = folder.updateDate,
                orderindex = folder.orderindex,
                statusFlag = folder.status_flag,
                deleted = folder.deleted,
                modifiedTimestamp = modifiedTimestamp
            )
    }
}
