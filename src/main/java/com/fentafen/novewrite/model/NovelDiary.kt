package com.fentafen.novewrite.model

/**
 * One day's writing: characters written (count) and writing time in millis (time). date is the
 * day's start in epoch millis. ostype is the platform that wrote it; syncId, status_flag and
 * modifiedTimestamp are the cloud sync state.
 */
data class NovelDiary(
    val id: Long = 0L,
    val date: Long,
    val count: Long = 0L,
    val time: Long = 0L,
    val ostype: Int = 0,
    val syncId: Long? = null,
    val status_flag: Long = 0L,
    val modifiedTimestamp: Long? = null,
)
