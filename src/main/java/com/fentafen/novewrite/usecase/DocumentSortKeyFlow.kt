/*
 * Turns the stored document-list display setting into a flow of sort keys, collecting the source
 * through a DocumentSortKeyCollector.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.DocumentListDisplaySetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Maps each display setting to its sort key
class DocumentSortKeyFlow(
    private val source: MutableStateFlow<DocumentListDisplaySetting>
): Flow<Long> {

    /**
     * Collecting a StateFlow never completes on its own, so this only ends on cancellation.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(DocumentSortKeyCollector(collector))
    }

}
