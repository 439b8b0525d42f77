/*
 * Holds one Pages row as read by PageQueries. id is never null, other columns may be, and field
 * names follow the column names.
 */
package com.fentafen.novewrite

public data class Pages(
  public val id: Long,
  public val novelId: Long?,
  public val content: String?,
  public val name: String?,
  public val createdDate: Long?,
  public val updateDate: Long?,
  public val folderId: Long?,
  public val status_flag: Long?,
  public val deleted: Long?,
  public val syncId: Long?,
  public val orderindex: Long?,
  public val server_update_date: Long?,
)
