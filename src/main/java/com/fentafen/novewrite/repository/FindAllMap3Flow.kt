/*
 * Wraps a flow of File queries so that each collect subscribes to the source through a new
 * FindAllMap3Collector and receives executed row lists.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindAllMap3Flow(
    private val source: Flow<Query<File>>
) : Flow<List<File>> {
    override suspend fun collect(collector: FlowCollector<List<File>>) {
        source.collect(
            FindAllMap3Collector(
                collector
            )
        )
    }

}
