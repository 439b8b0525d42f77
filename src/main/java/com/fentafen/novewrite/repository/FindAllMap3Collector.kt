/*
 * Runs each SQLDelight Query once as it arrives and emits the resulting list of File rows to the
 * downstream collector.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.File
import kotlinx.coroutines.flow.FlowCollector

class FindAllMap3Collector(
    private val downstream: FlowCollector<List<File>>
) : FlowCollector<Query<File>> {
    override suspend fun emit(value: Query<File>) {
        val files = value.executeAsList()
        downstream.emit(files)
    }
}
