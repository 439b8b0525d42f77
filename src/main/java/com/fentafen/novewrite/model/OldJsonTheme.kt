/*
 * Serializable record of one theme JSON entry linked by novelId; content and name decode as null
 * when their keys are missing.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonTheme (
    val id: Long,
    val content: String? = null,
    val name: String? = null,
    val novelId: Long,
    val orderIndex: Long,
    val status_flag: Long,
    val deleted: Int,
    val updateDate: Long?,
    val syncId: Long?
)
