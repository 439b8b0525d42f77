/*
 * Reads and writes pages and folders through SQLDelight queries on the database held by the
 * injected service, and converts rows to model objects with toPage and toPageFolder. The
 * constructor casts the service to DatabaseServiceImpl, so any other DatabaseService
 * implementation fails with a ClassCastException when the repository is built. Folder lookups take
 * an optional folderId: given one, they run the visible-in-folder query; given null, they return
 * every folder of the novel. An id of 0 marks an unsaved record, so the save methods insert it;
 * any other id is updated.
 */
package com.fentafen.novewrite.repository

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PageRepositoryImpl(
    databaseService: DatabaseService
) : PageRepository {

    val database = (databaseService as DatabaseServiceImpl).database

    /**
     * The flow re-runs the chosen query and emits a newly converted list each time SQLDelight
     * reports a change to the tables the query reads.
     */
    override fun findAllNovelInFolderAsFlow(novelId: Long, folderId: Long?): Flow<List<PageFolder>> {
        return if (folderId != null) {
            database.folderQueries.selectVisibleAll(novelId, folderId).asFlow().map { it.executeAsList() }
                .map { it.map { it.toPageFolder() } }
        } else {
            database.folderQueries.selectAllByNovelId(novelId).asFlow().map { it.executeAsList() }
                .map { it.map { it.toPageFolder() } }
        }
    }

    override fun findAllFolders(): List<PageFolder> {
        // Rows whose novelId is null are dropped before conversion.
        return database.folderQueries.selectAll().executeAsList().filter { it.novelId != null }.map { it.toPageFolder() }
    }

    override fun findAllNeedSync(): List<Page> {
        return database.pageQueries.selectAllNeedSync().executeAsList().filter { it.novelId != null }.map { it.toPage() }
    }

    /**
     * Chooses its query the same way as findAllNovelInFolderAsFlow, but runs it once and returns a
     * snapshot.
     */
    override fun findAllFoldersInNovel(novelId: Long, folderId: Long?): List<PageFolder> {
        return if (folderId != null) {
            database.folderQueries.selectVisibleAll(novelId, folderId).executeAsList().map { it.toPageFolder() }
        } else {
            database.folderQueries.selectAllByNovelId(novelId).executeAsList().map { it.toPageFolder() }
        }
    }

    override fun findFolderById(id: Long): PageFolder? {
        // executeAsOneOrNull gives null when no row matches and throws if more than one row does.
        return database.folderQueries.selectById(id).executeAsOneOrNull()?.toPageFolder()
    }

    override fun findById(id: Long): Page? {
        return database.pageQueries.selectById(id)
            .executeAsOneOrNull()?.toPage()
    }

    // Several rows may share a sync id: prefer non-deleted ones, newest first
    override fun findFolderBySyncId(syncId: Long): PageFolder? {
        // The two passes work because sortedBy is stable: the second sort moves deleted rows after
        // the others but keeps the newest-first order within each group. For example, rows as
        // (deleted, date) (0,5), (1,9), (0,7) become (0,7), (0,5), (1,9), and (0,7) is returned.
        return database.folderQueries.selectBySyncId(syncId).executeAsList().sortedByDescending { it.updateDate }
            .sortedBy { it.deleted }.firstOrNull()?.toPageFolder()
    }

    // Several rows may share a sync id: prefer non-deleted ones, newest first
    override fun findBySyncId(syncId: Long): Page? {
        // Uses the same stable two-pass ordering as findFolderBySyncId.
        return database.pageQueries.selectBySyncId(syncId).executeAsList().sortedByDescending { it.updateDate }
            .sortedBy { it.deleted }.firstOrNull()?.toPage()
    }

    override fun deleteBySyncId(syncId: Long) {
        database.pageQueries.deleteBySyncId(syncId)
    }

    override fun saveFolder(folder: PageFolder) {
        // Nothing is returned here, unlike savePage, so callers do not learn the new folder's id.
        if (folder.id == 0L) {
            database.folderQueries.insertFolder(
                folder.novelId,
                folder.name,
                folder.createdDate,
                folder.updateDate,
                folder.folderId,
                folder.status_flag,
                folder.deleted.booleanToLong(),
                folder.syncId,
                folder.orderindex
            )
        } else {
            // The argument order differs from insertFolder (id first, orderindex before
            // status_flag, name last) and must match the updateFolder signature.
            database.folderQueries.updateFolder(
                folder.id, folder.novelId, folder.createdDate,
                folder.updateDate, folder.folderId, folder.orderindex, folder.status_flag, folder.deleted.booleanToLong(),
                folder.syncId, folder.name
            )
        }
    }

    override fun savePage(pages: Page): Long {
        // Running the insert and lastInsertRowId in one transaction keeps them on the same
        // connection, so the returned value is the id of the row just inserted.
        return database.transactionWithResult {
            if (pages.id == 0L) {
                database.pageQueries.insert(
                    pages.novelId, pages.content,
                    pages.name, pages.createdDate, pages.updateDate, pages.folderId, pages.status_flag,
                    pages.deleted.booleanToLong(),
                    pages.syncId,
                    pages.orderindex,
                    pages.server_update_date
                )
                database.pageQueries.lastInsertRowId().executeAsOne()
            } else {
                database.pageQueries.updatePage(
                    pages.id,
                    pages.novelId, pages.content,
                    pages.createdDate, pages.updateDate, pages.folderId, pages.status_flag,
                    pages.deleted.booleanToLong(), pages.syncId, pages.name, pages.orderindex, pages.server_update_date
                )
                // An existing page returns its own id, so both branches give the id of the stored
                // row.
                pages.id
            }
        }
    }

    /** Removes the page and every saved version of it. */
    override fun deletePage(id: Long) = database.transaction {
        // Both deletes share the transaction, so on failure neither table is changed.
        database.pageQueries.deleteById(id)
        database.pageHistoryQueries.deleteByPageId(id)
    }

    /**
     * Only the folder row is removed; pages that reference its id are left unchanged here.
     */
    override fun deleteFolder(id: Long) = database.folderQueries.deleteById(id)

    /** The novel's pages not marked deleted: all of them, or those in one folder. */
    fun getPagesByNovel(novelId: Long, folderId: Long? = null): List<Page> =
        (if (folderId == null) database.pageQueries.selectVisibleAll(novelId)
        else database.pageQueries.selectVisibleAllInFolder(novelId, folderId)).executeAsList().map { it.toPage() }
}
