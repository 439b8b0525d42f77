/*
 * Describes one serializable plot record; content alone has a default, null, which is used when
 * the JSON omits it.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonPlot(
    val id: Long,
    val name: String,
    val content: String?= null,
    val novelId: Long,
    val section: Int,
    val orderIndex: Long,
    val status_flag: Long,
    val deleted: Int,
    val updateDate: Long?,
    val syncId: Long?,
)
