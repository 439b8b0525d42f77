/*
 * Maps file records both ways between the local File model and a serializable sync form: toFile
 * builds a local File from decoded data, and fromFile builds the outgoing form, with deleted held
 * here as a Boolean and there as a Long flag.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.File
import com.fentafen.novewrite.data.booleanToLong
import kotlinx.serialization.Serializable

@Serializable
data class FileServerData(
    val id: Long?,
    val novelId: Long?,
    val folderId: Long?,
    val name: String?,
    val content: String?,
    val createdDate : Long?,
    val updateDate : Long?,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null,
){
    /**
     * Needs a non-null id, since id!! throws NullPointerException otherwise; the syncId and
     * novelId arguments replace this record's own fields.
     */
    fun toFile(
        syncId: Long,
        novelId: Long
    ): File{
        return File(
            novelId = novelId,
            folderId = folderId,
            name=name,
            content = content,
            createdDate = createdDate,
            updateDate = updateDate,
            // Files built from server data always get status flag 3
            status_flag = 3L,
            deleted = deleted?.booleanToLong(),
            id = id!!,
            syncId=syncId
        )
    }
    companion object{
        /**
         * Both id and syncId take the File's syncId; deleted is true only when the flag equals 1L,
         * so null or 0 give false.
         */
        fun fromFile(
            file: File,
            novelId: Long?,
            modifiedTimestamp: Long
        ): FileServerData {
            return FileServerData(
                id = file.syncId,
                novelId = novelId,
                folderId = file.folderId,
                name = file.name,
                content = file.content,
                createdDate = file.createdDate,
                updateDate = file.updateDate,
                status_flag = file.status_flag,
                deleted = file.deleted == 1L,
                syncId = file.syncId,
                modifiedTimestamp = modifiedTimestamp
            )
        }
    }
}
