/*
 * Maps each incoming list of File rows to Documents with Document.fromFile, keeping order and
 * size, and emits the new list downstream.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.File
import com.fentafen.novewrite.model.Document
import kotlinx.coroutines.flow.FlowCollector

class FindAllMap4Collector(
    private val downstream: FlowCollector<List<Document>>
) : FlowCollector<List<File>> {

    override suspend fun emit(value: List<File>) {
        downstream.emit(
            value.map {
                Document.fromFile(it)
            }
        )
    }

}
