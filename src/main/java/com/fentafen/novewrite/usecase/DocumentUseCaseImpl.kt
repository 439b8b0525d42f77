/*
 * Builds a live document list for one novel from three sources: the sort-order setting, the
 * document query and the document-photo query. Each query's asFlow result passes through the
 * FindAllMap3/FindAllMap4 and FindAllPhotoMap3/FindAllPhotoMap4 wrappers. Two combine steps first
 * sort the documents, then attach the photos, so a new value from any source rebuilds the list.
 */
package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.DocumentWithPhoto
import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.FindAllMap3Flow
import com.fentafen.novewrite.repository.FindAllMap4Flow
import com.fentafen.novewrite.repository.FindAllPhotoMap3Flow
import com.fentafen.novewrite.repository.FindAllPhotoMap4Flow
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class DocumentUseCaseImpl(
    val documentRepository: DocumentRepository,
    val preferenceRepository: PreferenceRepository,
    val novelRepository: NovelRepository
): DocumentUseCase {
    /**
     * One novel's documents (not marked deleted), sorted by the list's sort setting, each with its
     * photos. Emits again when the setting, the documents or the photos change.
     */
    override fun findAllAsFlow(novelId: Long): Flow<List<DocumentWithPhoto>> {
        // Casts to the Impl classes to reach the database and the sort flow; any other repository
        // implementation throws ClassCastException.
        val database = (documentRepository as DocumentRepositoryImpl).database
        val sortKey = DocumentSortKeyFlow((preferenceRepository as PreferenceRepositoryImpl).sortOrderFlow)
        val documents = FindAllMap4Flow(FindAllMap3Flow(database.documentQueries.selectVisibleAll(novelId).asFlow()))
        val photos = FindAllPhotoMap4Flow(FindAllPhotoMap3Flow(database.documentPhotoQueries.selectVisibleAllByNovelId(novelId).asFlow()))
        // combine waits until both sources have emitted once, then on each new emission reuses the
        // latest value of the other source.
        val sorted = combine(sortKey, documents) { sortOrder, list -> DocumentSorter()(sortOrder, list) }
        return combine(sorted, photos) { list, photoList -> DocumentWithPhotoJoiner()(list, photoList) }
    }
}
