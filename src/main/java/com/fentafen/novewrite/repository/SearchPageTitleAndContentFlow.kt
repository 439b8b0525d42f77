/*
 * Turns a flow of title-and-content search queries into a flow of model pages. Each emission runs
 * the query again and rebuilds every result row as a Pages row before converting it with toPage.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.SearchPageTitleAndContent
import com.fentafen.novewrite.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchPageTitleAndContentFlow(private val source: Flow<Query<SearchPageTitleAndContent>>) :
    Flow<List<Page>> {
    override suspend fun collect(collector: FlowCollector<List<Page>>) {
        source.collect { value: Query<SearchPageTitleAndContent> ->
            collector.emit(value.executeAsList().map {
                // The arguments are positional and must follow the Pages constructor order
                // exactly.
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
