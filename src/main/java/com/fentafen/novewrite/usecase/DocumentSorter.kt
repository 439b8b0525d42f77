/*
 * Sorts documents with a DocumentComparator built from the sort key narrowed to Int, returning a
 * new list and leaving the input unchanged.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentComparator

class DocumentSorter {

    operator fun invoke(
        sortOrder: Long,
        documents: List<Document>
    ): List<Document> {
        val documentComparator = DocumentComparator(sortOrder.toInt())
        return documents.sortedWith(documentComparator)
    }

}
