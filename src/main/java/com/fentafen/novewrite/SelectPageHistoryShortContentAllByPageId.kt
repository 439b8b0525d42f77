/*
 * Holds one result row: a non-null originalId, nullable page columns such as content, name, dates
 * and flags, then two nullable cache strings.
 */
package com.fentafen.novewrite

data class SelectPageHistoryShortContentAllByPageId(
    val originalId: Long,
    val id: Long?,
    val novelId: Long?,
    val content: String?,
    val name: String?,
    val createdDate: Long?,
    val updateDate: Long?,
    val folderId: Long?,
    val orderindex: Long?,
    val status_flag: Long?,
    public val  deleted: Long?,
    val syncId: Long?,
    val cacheNovel: String?,
    val cacheFolder: String?
)
