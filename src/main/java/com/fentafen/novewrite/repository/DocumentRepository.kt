/*
 * Declares how documents and their photos are read, saved and deleted. Leaving out saveDocument's
 * photos argument passes the photos getDocumentPhotos finds for the document's id, and the call
 * returns a Long.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.File
import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto

interface DocumentRepository {
    fun findAllWithStatusFlag(): ArrayList<File>
    fun findAllPhotosWithStatusFlag(): ArrayList<FilePhotoDbEntity>
    fun findById(id: Long): Document?
    fun findBySyncId(syncId: Long): File?
    fun saveDocument(document: Document, photos: List<DocumentPhoto> = getDocumentPhotos(document.id)): Long
    fun savePhoto(filePhotoDbEntity: DocumentPhoto)
    fun deletePhoto(photoId: Long)
    fun getDocumentPhotos(documentId: Long): List<DocumentPhoto>
    fun logicDeleteDocumentPhotos(photos: List<DocumentPhoto>)
    fun deleteDocument(id: Long)
}
