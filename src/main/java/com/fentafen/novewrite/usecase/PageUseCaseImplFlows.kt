/*
 * Builds the flows behind the page list and page search. A display setting is reduced to its sort
 * mode, and each sort mode drives a combined, sorted stream of a folder's pages and subfolders.
 * Search results can then be narrowed to chosen folders. The list queries go through
 * PageRepositoryImpl's database, so the use case's repository must be that class or the cast
 * throws.
 */
package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.model.PageListItemCompalator
import com.fentafen.novewrite.repository.PageRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * Repeats the same sort value when only another field of the setting changes, so the caller's
 * flatMapLatest restarts the query anyway.
 */
internal fun MutableStateFlow<PageListDisplaySetting>.mapToSortMode(): Flow<Int> {
    return this.map { it.sort }
}

internal suspend fun FlowCollector<List<PageListItem>>.emitFindAllShortContent(
    sortMode: Int,
    impl: PageUseCaseImpl,
    folderId: Long,
    novelId: Long,
) {
    val repo = impl.pageRepository as PageRepositoryImpl
    val pageQ = repo.database.pageQueries.selectPageShortContentAll(novelId, folderId)
        .asFlow()
        .map { query ->
            query.executeAsList().map {
                // A null novelId, createdDate, updateDate or status_flag throws
                // NullPointerException, while a null folderId becomes -1.
                Page(
                    id = it.id,
                    novelId = it.novelId!!,
                    content = it.content ?: "",
                    name = it.name ?: "",
                    createdDate = it.createdDate!!,
                    updateDate = it.updateDate!!,
                    folderId = it.folderId ?: -1L,
                    status_flag = it.status_flag!!,
                    deleted = it.deleted == 1L,
                    syncId = it.syncId,
                    orderindex = it.orderindex ?: 0L,
                    server_update_date = it.server_update_date ?: 0L
                )
            }
        }
    // combine emits once both flows have produced a value, then rebuilds and re-sorts the whole
    // list whenever either one changes.
    emitAll(
        combine(
            pageQ,
            repo.findAllNovelInFolderAsFlow(novelId, folderId)
        ) { pages, folders ->
            val list = mutableListOf<PageListItem>()
            list += pages.map { page -> PageListItem.Page(page) }
            list += folders.map { folder -> PageListItem.Folder(folder) }
            // Pages go in before folders, and sortWith is stable, so items the comparator ranks
            // equal keep pages first.
            list.sortWith(PageListItemCompalator(sortMode))
            list
        }
    )
}

internal fun Flow<List<Page>>.filterByPageIds(pageIds: List<Long>): Flow<List<Page>> {
    return this.map {
        // The ids are matched against each page's folderId, not its id. An empty list keeps every
        // page, while [5] keeps only pages in folder 5.
        val selectedPageIds: List<Page> = if (pageIds.isEmpty()) it else it.filter { page -> pageIds.contains(page.folderId) }
        selectedPageIds
    }
}
