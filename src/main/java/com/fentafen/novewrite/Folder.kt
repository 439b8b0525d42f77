/*
 * One folder row of a novel with a nullable folderId, orderindex, timestamps and sync columns;
 * only id is non-null.
 */
package com.fentafen.novewrite

data class Folder(
    val id: Long,
    val novelId: Long?,
    val name: String?,
    val createdDate: Long?,
    val folderId: Long?,
    val updateDate: Long?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?,
    val orderindex: Long?
)
