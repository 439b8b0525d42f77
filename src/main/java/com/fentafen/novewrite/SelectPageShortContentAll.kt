/*
 * Holds one page row: a non-null id, nullable content, name, date and flag columns, and a nullable
 * server_update_date.
 */
package com.fentafen.novewrite

data class SelectPageShortContentAll(
    val id: Long,
    val novelId: Long?,
    val content: String?,
    val name: String?,
    val createdDate: Long?,
    val updateDate: Long?,
    val folderId: Long?,
    val orderindex: Long?,
    val status_flag: Long?,
    public val  deleted: Long?,
    val syncId: Long?,
    val server_update_date: Long?
)
