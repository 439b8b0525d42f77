package com.fentafen.novewrite.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding input without folderId yields -1; syncId and orderindex may be null.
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
    @SerialName("status_flag") val statusFlag: Long,
    val deleted: Boolean,
    val syncId: Long?,
    val orderindex: Long?,
    @SerialName("server_update_date") val serverUpdateDate: Long,
)
