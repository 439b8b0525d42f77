/*
 * Builds on FindAllMap3Flow, so each collector receives queries turned into File lists and then,
 * through FindAllMap4Collector, into Document lists.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.Document
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindAllMap4Flow(
    private val source: FindAllMap3Flow
) : Flow<List<Document>> {

    override suspend fun collect(collector: FlowCollector<List<Document>>) {
        source.collect(
            FindAllMap4Collector(
                collector
            )
        )
    }

}
