/*
 * Declares novel lookups and saving; saveNovel creates default pages unless createDefaultPages is
 * false.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.Novel

interface NovelRepository {
    fun findById(id: Long): Novel?
    fun findAllNovels(): List<Novel>
    fun saveNovel(novel: Novel, createDefaultPages: Boolean = true)
    fun updateNovelTimestamp(novelId: Long)
}
