/*
 * Builds a flow of page histories directly from the SQLDelight queries behind the use case. The
 * query is chosen once, at construction, from the page_id saved-state argument.
 */
package com.fentafen.novewrite.android.ui.history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.repository.toPageHistory
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PageHistoryViewModel(
    val useCase: PageHistoryUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Each emission is a complete list mapped to PageHistory. asFlow emits again when the query is
     * notified of a change, and executeAsList reruns the query on every emission.
     */
    val items: Flow<List<PageHistory>>

    init {
        val pageId = savedStateHandle.get<Long>("page_id")
        // These casts require the concrete use case and repository implementations; any other
        // PageHistoryUseCase would throw ClassCastException here.
        val database = ((useCase as PageHistoryUseCaseImpl).pageHistoryRepository as PageHistoryRepositoryImpl).database
        // Histories of one page when a page id was passed, otherwise all histories with shortened content
        items = if (pageId != null) {
            database.pageHistoryQueries.selectPageHistoryShortContentAllByPageId(pageId).asFlow()
                .map { it.executeAsList() }
                .map { rows -> rows.map { it.toPageHistory() } }
        } else {
            database.pageHistoryQueries.selectPageHistoryShortContentAll().asFlow()
                .map { it.executeAsList() }
                .map { rows -> rows.map { it.toPageHistory() } }
        }
    }

    companion object
}
