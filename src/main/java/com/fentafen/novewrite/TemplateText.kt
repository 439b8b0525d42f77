/*
 * Holds one TemplateText row as TemplateTextQueries maps it; only id is non-null.
 */
package com.fentafen.novewrite

data class TemplateText(
    val id: Long,
    val label: String?,
    val latestUse: Long?,
    val status_flag: Long?,
    public val  deleted: Long?,
    val syncId: Long?
)
