/*
 * One novel, built from a database row by toNovel and copied into page history as JSON.
 */
package com.fentafen.novewrite.model

data class Novel(
    val id: Long,
    val targetSite: Int,
    val name: String,
    val createdDate: Long,
    val updateDate: Long,
    val folderId: Long,
    val statusFlag: Long,
    val deleted: Boolean,
    val syncId: Long?,
    val completed: Boolean,
)
