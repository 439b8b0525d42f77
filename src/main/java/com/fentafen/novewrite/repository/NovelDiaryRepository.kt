package com.fentafen.novewrite.repository

import com.fentafen.novewrite.NovelDiary

interface NovelDiaryRepository {
    /** Every stored diary row. */
    fun getGeneral(): List<NovelDiary>
}
