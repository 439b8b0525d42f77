/*
 * A photo row linking a novel and file to a local name and server path; only id is required.
 */
package com.fentafen.novewrite

data class FilePhotoDbEntity(
    val id: Long,
    val novelId: Long?,
    val fileId: Long?,
    val localName: String?,
    val serverPath: String?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?
)
