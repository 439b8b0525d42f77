/*
 * Forms the last step of the photo chain: collecting it collects FindAllPhotoMap3Flow through a
 * FindAllPhotoMap4Collector, so queries become row lists and then DocumentPhoto lists.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.DocumentPhoto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindAllPhotoMap4Flow(
    private val source: FindAllPhotoMap3Flow
) : Flow<List<DocumentPhoto>> {

    override suspend fun collect(collector: FlowCollector<List<DocumentPhoto>>) {
        source.collect(
            FindAllPhotoMap4Collector(
                collector
            )
        )
    }

}
