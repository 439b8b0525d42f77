/*
 * Models one document as a serializable value built from a File by copying its fields one to one;
 * every field except id may be null.
 */
package com.fentafen.novewrite.model

import com.fentafen.novewrite.File
import kotlinx.serialization.Serializable

@Serializable
data class Document(
    val id: Long,
    val novelId: Long?,
    val folderId: Long?,
    val name: String?,
    val content: String?,
    val createdDate: Long?,
    val updateDate: Long?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?
) {
    companion object {
        fun fromFile(file: File): Document {
            // Arguments are positional, so reordering createdDate and updateDate would still
            // compile but swap the dates.
            return Document(
                file.id,
                file.novelId,
                file.folderId,
                file.name,
                file.content,
                file.createdDate,
                file.updateDate,
                file.status_flag,
                file.deleted,
                file.syncId
            )
        }
    }
}
