/*
 * Serializable editor menu record; status_flag and syncId are the only fields that may be omitted
 * from the input, and they default to null.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class OldJsonEditorMenu(
    val id: Long,
    val label: String,
    val type: Int,
    val inputValue: String?,
    val primaryItem: Int,
    val visible: Int,
    val icon: String?,
    val orderIndex: Long,
    val status_flag: Long? = null,
    val deleted: Int,
    val syncId: Long? = null
)
