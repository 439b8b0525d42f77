/*
 * Turns a flow of query handles into a flow of row lists. Each time the source emits, the query is
 * run again and the collector receives the full current result.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.Query
import com.fentafen.novewrite.SelectPageShortContentAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindAllShortContentFlow(private val source: Flow<Query<SelectPageShortContentAll>>) :
    Flow<List<SelectPageShortContentAll>> {
    override suspend fun collect(collector: FlowCollector<List<SelectPageShortContentAll>>) {
        source.collect { value: Query<SelectPageShortContentAll> ->
            collector.emit(value.executeAsList())
        }
    }
}
