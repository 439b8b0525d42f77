/*
 * Pairs each document with the photos whose fileId equals its id, keeping document order; a
 * document with no match gets an empty list and unmatched photos are dropped.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.DocumentWithPhoto

class DocumentWithPhotoJoiner {

    operator fun invoke(
        documents: List<Document>,
        documentPhotos: List<DocumentPhoto>
    ): List<DocumentWithPhoto> {
        return documents.map { document ->
            val list = documentPhotos.filter { it.fileId == document.id }
            DocumentWithPhoto(document, list)
        }
    }

}
