/*
 * Describes one serializable page record; content, folderId and orderindex have defaults, so JSON
 * lacking them still decodes.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonPage(
    val id: Long,
    val novelId: Long,
    val content: String = "",
    val name: String,
    val createdDate: Long,
    val updateDate: Long,
    val folderId: Long? = -1L,
    val status_flag: Long,
    val deleted: Int,
    val syncId: Long?,
    val orderindex: Long? = 0L,
)
