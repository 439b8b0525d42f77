/*
 * Bundles one Document with a list of DocumentPhoto entries into a single serializable record.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentWithPhoto(
    val document: Document,
    val documentPhotoList: List<DocumentPhoto>
)
