/*
 * Runs each FilePhotoDbEntity Query once as it arrives and passes the resulting rows downstream
 * unchanged, in the order the query returns them.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.FilePhotoDbEntity
import kotlinx.coroutines.flow.FlowCollector

class FindAllPhotoMap3Collector(
    private val downstream: FlowCollector<List<FilePhotoDbEntity>>
) : FlowCollector<Query<FilePhotoDbEntity>> {
    override suspend fun emit(value: Query<FilePhotoDbEntity>) {
        val files = value.executeAsList()
        downstream.emit(files)
    }
}
