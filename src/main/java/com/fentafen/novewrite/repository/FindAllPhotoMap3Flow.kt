/*
 * Turns a flow of photo queries into a flow of row lists. Each collect call subscribes to the
 * source with its own FindAllPhotoMap3Collector, which runs the queries.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.FilePhotoDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindAllPhotoMap3Flow(
    private val source: Flow<Query<FilePhotoDbEntity>>
) : Flow<List<FilePhotoDbEntity>> {
    override suspend fun collect(collector: FlowCollector<List<FilePhotoDbEntity>>) {
        source.collect(
            FindAllPhotoMap3Collector(
                collector
            )
        )
    }
}
