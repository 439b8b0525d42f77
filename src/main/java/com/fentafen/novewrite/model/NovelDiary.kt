package com.fentafen.novewrite.model

/**
 * One day's writing: characters written (count) and writing time in millis (time). date is the
 * day's start in epoch millis.
 */
data class NovelDiary(
    val id: Long = 0L,
    val date: Long,
    val count: Long = 0L,
    val time: Long = 0L,
)
