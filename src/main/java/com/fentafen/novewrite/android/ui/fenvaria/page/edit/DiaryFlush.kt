package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.toModel
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

private val NovelDiaryUseCase.queries
    get() = (repository as NovelDiaryRepositoryImpl).novelDiaryQueries

/** The diary of the day starting at date, if one is stored. */
fun NovelDiaryUseCase.getByDate(date: Long): NovelDiary? =
    queries.selectByDateRange(date, date).executeAsList().firstOrNull()?.toModel()

/** Stores an empty diary for the day starting at date and returns its id. */
fun NovelDiaryUseCase.create(date: Long): Long {
    queries.insertDiary(date, 0L, 0L, 0L, null, 0L, System.currentTimeMillis())
    return queries.selectByDateRange(date, date).executeAsList().last().id
}
