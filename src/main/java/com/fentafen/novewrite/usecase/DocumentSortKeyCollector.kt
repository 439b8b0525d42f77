/*
 * Adapts a Long collector to take display settings, forwarding each setting's sort field converted
 * to Long.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.DocumentListDisplaySetting
import kotlinx.coroutines.flow.FlowCollector

class DocumentSortKeyCollector(
    private val collector: FlowCollector<Long>,
): FlowCollector<DocumentListDisplaySetting> {

    override suspend fun emit(value: DocumentListDisplaySetting) =
        collector.emit(value.sort.toLong())

}
