package com.fentafen.novewrite.repository

import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.NovelDiary

class NovelDiaryRepositoryImpl(databaseService: DatabaseService) : NovelDiaryRepository {
    val novelDiaryQueries: NovelDiaryQueries = (databaseService as DatabaseServiceImpl).database.novelDiaryQueries
    override fun getGeneral(): List<com.fentafen.novewrite.NovelDiary> =
        novelDiaryQueries.selectAll().executeAsList()

    /** Every stored diary row with its sync state. */
    fun readAll(): List<NovelDiary> = novelDiaryQueries.selectAll().executeAsList().map { it.toModel() }

    /** Inserts a diary whose id is 0, otherwise updates the row of its id. */
    fun update(diary: NovelDiary) {
        if (diary.id == 0L) {
            novelDiaryQueries.insertDiary(diary.date, diary.count, diary.time, diary.ostype.toLong(), diary.syncId, diary.status_flag, diary.modifiedTimestamp)
        } else {
            novelDiaryQueries.updateDiary(diary.count, diary.time, diary.syncId, diary.status_flag, diary.modifiedTimestamp, diary.id)
        }
    }

    companion object {
        /** One diary a date (rows of several platforms share a date), counts and times summed. */
        fun mergeByDate(list: List<NovelDiary>): List<NovelDiary> =
            list.groupBy { it.date }.map { (date, diaries) ->
                NovelDiary(diaries.first().id, date, diaries.sumOf { it.count }, diaries.sumOf { it.time })
            }
    }
}

fun com.fentafen.novewrite.NovelDiary.toModel(): NovelDiary =
    NovelDiary(id, date, count, time, platformType.toInt(), syncId, status_flag, modifiedTimestamp)
