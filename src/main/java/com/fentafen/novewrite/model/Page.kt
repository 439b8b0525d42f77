/*
 * Serializable record of one page of a novel's text, with timestamps, a deletion flag and sync
 * fields.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/**
 * folderId defaults to -1L when omitted; syncId and orderindex may be null.
 */
@Serializable
data class Page(
    val id: Long,
    val novelId: Long,
    val content: String,
    val name: String,
    val createdDate: Long,
    val updateDate: Long,
    val folderId: Long = -1L,
    val status_flag: Long,
    val deleted: Boolean,
    val syncId: Long?,
    val orderindex: Long?,
    val server_update_date:Long,
)
