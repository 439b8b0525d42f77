package com.fentafen.novewrite.repository

import com.fentafen.novewrite.NovelDiaryQueries
import com.fentafen.novewrite.model.NovelDiary

class NovelDiaryRepositoryImpl(
    val novelDiaryQueries: NovelDiaryQueries,
) : NovelDiaryRepository {
    override fun getGeneral(): List<com.fentafen.novewrite.NovelDiary> =
        novelDiaryQueries.selectAll().executeAsList()

    companion object {
        /** One diary a date (rows of several platforms share a date), counts and times summed. */
        fun mergeByDate(list: List<NovelDiary>): List<NovelDiary> =
            list.groupBy { it.date }.map { (date, diaries) ->
                NovelDiary(diaries.first().id, date, diaries.sumOf { it.count }, diaries.sumOf { it.time })
            }
    }
}

fun com.fentafen.novewrite.NovelDiary.toModel(): NovelDiary = NovelDiary(id, date, count, time)
