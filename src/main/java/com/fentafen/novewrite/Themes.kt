/*
 * Holds one Themes row as the ThemeQueries selects map it; only id is non-null.
 */
package com.fentafen.novewrite

public data class Themes(
    public val id: Long,
    public val content: String?,
    public val name: String?,
    public val novelId: Long?,
    public val orderIndex: Long?,
    public val status_flag: Long?,
    public val deleted: Long?,
    public val updateDate: Long?,
    public val syncId: Long?,
)
