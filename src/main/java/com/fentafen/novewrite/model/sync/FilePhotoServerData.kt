/*
 * Serializable sync record linking a photo path to a novel and file; fields with null defaults may
 * be absent when decoded.
 */
package com.fentafen.novewrite.model.sync

import kotlinx.serialization.Serializable

@Serializable
data class FilePhotoServerData(
    val id: Long?,
    val novelId: Long?,
    val fileId: Long?,
    val localName: String? = null,
    val path: String?,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null
)
