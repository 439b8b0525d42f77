/*
 * Holds a photo record, with its local name and server path, as a serializable value copied from a
 * FilePhotoDbEntity; only id is non-null.
 */
package com.fentafen.novewrite.model

import com.fentafen.novewrite.FilePhotoDbEntity
import kotlinx.serialization.Serializable

@Serializable
data class DocumentPhoto(
    val id: Long,
    val novelId: Long?,
    val fileId: Long?,
    val localName: String?,
    val serverPath: String?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?
) {
    companion object {
        fun fromDbEntity(photoDbEntity: FilePhotoDbEntity): DocumentPhoto {
            // Order must match the constructor, since swapped localName and serverPath would still
            // compile.
            return DocumentPhoto(
                photoDbEntity.id,
                photoDbEntity.novelId,
                photoDbEntity.fileId,
                photoDbEntity.localName,
                photoDbEntity.serverPath,
                photoDbEntity.status_flag,
                photoDbEntity.deleted,
                photoDbEntity.syncId
            )
        }
    }
}
