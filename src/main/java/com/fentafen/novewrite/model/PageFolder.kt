/*
 * Serializable record of a named folder within a novel, with timestamps, a deletion flag and sync
 * fields.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

/**
 * Unlike in Page, orderindex here is non-null and must always be supplied.
 */
@Serializable
data class PageFolder(
    val id: Long,
    val novelId: Long,
    val name: String,
    val createdDate: Long,
    val folderId: Long = -1L,
    val updateDate: Long,
    val status_flag: Long,
    val deleted: Boolean,
    val syncId: Long?,
    val orderindex: Long,

)
