/*
 * Converts each list of FilePhotoDbEntity rows into DocumentPhoto models with
 * DocumentPhoto.fromDbEntity, one per row in the same order, and emits the result; an empty list
 * stays empty.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.model.DocumentPhoto
import kotlinx.coroutines.flow.FlowCollector

class FindAllPhotoMap4Collector(
    private val downstream: FlowCollector<List<DocumentPhoto>>
) : FlowCollector<List<FilePhotoDbEntity>> {

    override suspend fun emit(value: List<FilePhotoDbEntity>) {
        downstream.emit(
            value.map {
                DocumentPhoto.fromDbEntity(it)
            }
        )
    }

}
