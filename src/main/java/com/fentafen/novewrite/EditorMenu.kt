/*
 * Holds one EditorMenu row as EditorMenuQueries reads it; id is non-null and every other column is
 * nullable.
 */
package com.fentafen.novewrite

data class EditorMenu(
    val id: Long,
    val label: String?,
    val type: Long?,
    val inputValue: String?,
    val primaryItem: Long?,
    val visible: Long?,
    val icon: String?,
    val orderIndex: Long?,
    val status_flag: Long?,
    val deleted: Long?,
    val syncId: Long?
)
