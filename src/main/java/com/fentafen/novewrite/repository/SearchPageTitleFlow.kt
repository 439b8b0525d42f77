/*
 * Turns a flow of title-search queries into a flow of model pages. On each source emission the
 * query is executed and every row is mapped through a generated Pages row into a Page.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.SearchPageTitle
import com.fentafen.novewrite.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchPageTitleFlow(private val source: Flow<Query<SearchPageTitle>>) :
    Flow<List<Page>> {
    override suspend fun collect(collector: FlowCollector<List<Page>>) {
        source.collect { value: Query<SearchPageTitle> ->
            collector.emit(value.executeAsList().map {
                // The arguments are positional and must follow the Pages constructor order.
                com.fentafen.novewrite.Pages(
                    it.id, it.novelId, it.content, it.name,
                    it.createdDate,
                    it.updateDate, it.folderId,
                    it.statusFlag, it.deleted, it.syncId, it.orderIndex, it.serverUpdateDate,
                ).toPage()
            })
        }
    }
}
