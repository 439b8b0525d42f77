/*
 * Holds one NovelDiary row as a data class; only syncId and modifiedTimestamp may be null.
 */
package com.fentafen.novewrite

public data class NovelDiary(
  public val id: Long,
  public val date: Long,
  public val count: Long,
  public val time: Long,
  public val platformType: Long,
  public val syncId: Long?,
  public val status_flag: Long,
  public val modifiedTimestamp: Long?,
)
