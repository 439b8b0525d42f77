/*
 * One file row of a novel: folder, name, content, timestamps and sync columns; only id is
 * non-null.
 */
package com.fentafen.novewrite

data class File(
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
)
