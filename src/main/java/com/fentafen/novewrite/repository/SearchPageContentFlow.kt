/*
 * Turns a flow of content-search queries into a flow of model pages. Each emitted query is run,
 * and every result row is copied into a generated Pages row and then converted with toPage.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.SearchPageContent
import com.fentafen.novewrite.model.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchPageContentFlow(private val source: Flow<Query<SearchPageContent>>) :
    Flow<List<Page>> {
    override suspend fun collect(collector: FlowCollector<List<Page>>) {
        source.collect { value: Query<SearchPageContent> ->
            collector.emit(value.executeAsList().map {
                // The arguments are positional, so their order must match the Pages constructor
                // field by field.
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
