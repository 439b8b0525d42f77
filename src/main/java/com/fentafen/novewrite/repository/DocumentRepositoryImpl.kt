/*
 * Stores and reads documents and their photos through the query objects of a novewrite database,
 * and turns rows into Document and DocumentPhoto models where callers need them. Reads load whole
 * result lists and then filter or sort them in memory. saveDocument writes a document and brings
 * its photo rows in line with a given list, all inside one transaction. savePhoto, deletePhoto and
 * logicDeleteDocumentPhotos each act on single photo rows, and logicDeleteDocumentPhotos goes
 * through savePhoto, so it inserts any photo whose id is 0 and updates the rest.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.File
import com.fentafen.novewrite.FilePhotoDbEntity
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.novewrite

class DocumentRepositoryImpl(
    databaseService: DatabaseService
) : DocumentRepository {

    /**
     * The constructor casts the given service to DatabaseServiceImpl, so building the repository
     * with any other DatabaseService implementation fails with a ClassCastException.
     */
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    // Files that carry a status flag
    override fun findAllWithStatusFlag(): ArrayList<File> =
        database.documentQueries.selectAllFile()
            .executeAsList()
            .filterTo(ArrayList()) { it.status_flag != null }

    // Photos that carry a status flag
    override fun findAllPhotosWithStatusFlag(): ArrayList<FilePhotoDbEntity> =
        database.documentPhotoQueries.selectAll()
            .executeAsList()
            .filterTo(ArrayList()) { it.status_flag != null }

    /**
     * Returns null when no row has this id; otherwise the row is mapped through Document.fromFile.
     */
    override fun findById(id: Long): Document? =
        database.documentQueries.selectById(id)
            .executeAsOneOrNull()
            ?.let { Document.fromFile(it) }

    // Newest update first, then non-deleted entries ahead of deleted ones
    override fun findBySyncId(syncId: Long): File? =
        database.documentQueries.selectBySyncId(syncId)
            .executeAsList()
            .sortedByDescending { it.updateDate }
            .sortedBy { it.deleted }
            .firstOrNull()

    /**
     * An id of 0 marks a new document, which is inserted and then given its new row id; any other
     * id updates that row. The given photos are then matched by id against the file's visible
     * photo rows. Matches are updated, the rest are inserted, and visible rows missing from the
     * list are deleted. One transaction covers every write, so a failure rolls all of them back.
     */
    override fun saveDocument(document: Document, photos: List<DocumentPhoto>): Long {
        // transactionWithResult returns the value of the block's last expression, which here is
        // fileId.
        return database.transactionWithResult {
            // On insert, createdDate and updateDate both take this one timestamp, so a new row
            // starts with equal dates.
            val now = System.currentTimeMillis()

            val fileId = if (document.id == 0L) {
                // ===== INSERT =====
                database.documentQueries.insertDocument(
                    novelId = document.novelId,
                    folderId = document.folderId,
                    name = document.name,
                    content = document.content,
                    createdDate = now,
                    updateDate = now,
                    statusFlag = document.status_flag,
                    deleted = document.deleted,
                    syncId = document.syncId
                )

                // This is read right after the insert, inside the same transaction, so it returns
                // the id of the row just added.
                database.documentQueries.lastInsertRowId().executeAsOne()

            } else {
                // ===== UPDATE =====
                database.documentQueries.updateFile(
                    novelId = document.novelId,
                    folderId = document.folderId,
                    name = document.name,
                    content = document.content,
                    updateDate = now,
                    status_flag = document.status_flag,
                    deleted = document.deleted,
                    syncId = document.syncId,
                    id = document.id
                )

                // For an update, the id is already known and is returned unchanged.
                document.id
            }

            // ===== PHOTO SYNC =====

            val existingPhotos = database.documentPhotoQueries
                .selectVisibleAllByFileId(document.id)
                .executeAsList()
                .associateBy { it.id }

            // Example: the visible rows have ids 5 and 7, and the photos have ids 5 and 0. Photo 5
            // updates row 5, photo 0 is inserted, and the loop below deletes row 7.
            photos.forEach { photo ->

                val existing = existingPhotos[photo.id]

                // A photo with a non-zero id that is not among the visible rows also takes this
                // branch, so it is inserted as a new row and its old id is not reused.
                if (existing == null) {
                    database.documentPhotoQueries.insertPhoto(
                        novelId = photo.novelId,
                        fileId = fileId,
                        localName = photo.localName,
                        serverPath = photo.serverPath,
                        statusFlag = photo.status_flag,
                        deleted = photo.deleted,
                        syncId = photo.syncId
                    )
                } else {
                    // Each update writes fileId, which ties the matched photo to this document.
                    database.documentPhotoQueries.updatePhoto(
                        novelId = photo.novelId,
                        fileId = fileId,
                        localName = photo.localName,
                        serverPath = photo.serverPath,
                        status_flag = photo.status_flag,
                        deleted = photo.deleted,
                        syncId = photo.syncId,
                        id = photo.id
                    )
                }
            }

            // ===== remove photos no longer attached to the document =====
            existingPhotos.keys.forEach { oldId ->
                if (photos.none { it.id == oldId }) {
                    // The row is removed here rather than flagged. Only rows that were visible at
                    // the start can be removed, so rows already marked deleted stay as they are.
                    database.documentPhotoQueries.deleteById(oldId)
                }
            }

            // This is the new row id after an insert, or document.id after an update.
            fileId
        }
    }

    // Inserts a new photo when it has no id yet, otherwise updates the stored row
    override fun savePhoto(filePhotoDbEntity: DocumentPhoto) {
        // Unlike saveDocument, this runs without its own transaction and takes the file id from
        // the photo itself; an id of 0 means the photo has never been stored.
        if (filePhotoDbEntity.id == 0L) {
            database.documentPhotoQueries.insertPhoto(
                novelId = filePhotoDbEntity.novelId,
                fileId = filePhotoDbEntity.fileId,
                localName = filePhotoDbEntity.localName,
                serverPath = filePhotoDbEntity.serverPath,
                statusFlag = filePhotoDbEntity.status_flag,
                deleted = filePhotoDbEntity.deleted,
                syncId = filePhotoDbEntity.syncId
            )
        } else {
            database.documentPhotoQueries.updatePhoto(
                novelId = filePhotoDbEntity.novelId,
                fileId = filePhotoDbEntity.fileId,
                localName = filePhotoDbEntity.localName,
                serverPath = filePhotoDbEntity.serverPath,
                status_flag = filePhotoDbEntity.status_flag,
                deleted = filePhotoDbEntity.deleted,
                syncId = filePhotoDbEntity.syncId,
                id = filePhotoDbEntity.id
            )
        }
    }

    override fun deletePhoto(photoId: Long) {
        // No flag is set here, unlike in logicDeleteDocumentPhotos; the single deleteById call
        // does all the work.
        database.documentPhotoQueries.deleteById(photoId)
    }

    /** The document's photos not marked deleted. */
    override fun getDocumentPhotos(documentId: Long): List<DocumentPhoto> =
        database.documentPhotoQueries.selectVisibleAllByFileId(documentId).executeAsList().map { DocumentPhoto.fromDbEntity(it) }

    /** Marks the photos deleted for the next sync (status 2), keeping their rows. */
    override fun logicDeleteDocumentPhotos(photos: List<DocumentPhoto>) =
        photos.forEach { savePhoto(it.copy(status_flag = 2L, deleted = 1L)) }

    /**
     * The expression body returns whatever deleteById returns, and only the document query is
     * called here.
     */
    override fun deleteDocument(id: Long) = database.documentQueries.deleteById(id)
}
