/*
 * Serializable record of one template-text JSON entry; latestUse and syncId may be null.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonTemplateText (
    val id: Long,
    val label: String,
    val latestUse: Long?,
    val status_flag: Long,
    val deleted: Int,
    val syncId: Long?
)
