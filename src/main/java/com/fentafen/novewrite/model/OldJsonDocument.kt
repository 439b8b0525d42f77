/*
 * Serializable document record where only id is non-null, and folderId and content fall back to
 * defaults when missing from the input.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonDocument(
    val id: Long,
    val novelId: Long?,
    val folderId: Long? = -1,
    val name: String?,
    val content: String? = "",
    val createdDate: Long?,
    val updateDate: Long?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?
)
