package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.repository.NovelDiaryRepository

interface NovelDiaryUseCase {
    val repository: NovelDiaryRepository

    /** Diaries from fromDate to toDate (inclusive): one row a month for YEAR, else one a day. */
    fun getDiaryList(showRange: ShowRange, fromDate: Long, toDate: Long): List<NovelDiary>

    enum class ShowRange { WEEK, MONTH, YEAR }
}
