/*
 * Reads and writes page history records. loadPageHistory turns one stored row into a PageHistory
 * and decodes the cached novel and folder from JSON. savePageHistory builds a record from the
 * page's current name and content and stores it only when it differs from what is already kept. It
 * either inserts through saveRecord or updates the existing row, re-encoding the novel and folder
 * as JSON. markFolderUpdated clears a folder's deleted flag. The repositories are cast to their
 * Impl classes, so other implementations fail with ClassCastException.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.json
import com.fentafen.novewrite.repository.toPageHistory
import kotlinx.datetime.Clock

class PageHistoryUseCaseImpl(
    val pageHistoryRepository: PageHistoryRepository,
    val pageRepository: PageRepository,
    val novelRepository: NovelRepository,
) : PageHistoryUseCase {
    override fun loadPageHistory(originalId: Long): PageHistory? {
        // executeAsOne needs exactly one row for originalId, and every field read with !! as well
        // as cacheNovel must be non-null, or the call throws.
        val entity =
            (pageHistoryRepository as PageHistoryRepositoryImpl).database.pageHistoryQueries
                .selectById(originalId).executeAsOne()
        // The row's originalId becomes the history id and its id column the page id, matching how
        // updateByOriginalId writes them. Nulls fall back to an empty name or content, folder -1
        // and status 3, and deleted is true only for 1.
        return PageHistory(
            id = entity.originalId,
            pageId = entity.id!!,
            novelId = entity.novelId!!,
            content = entity.content ?: "",
            name = entity.name ?: "",
            createdDate = entity.createdDate!!,
            updateDate = entity.updateDate!!,
            folderId = entity.folderId ?: -1,
            deleted = entity.deleted == 1L,
            syncId = entity.syncId,
            orderindex = entity.orderIndex,
            cacheNovel = json.decodeFromString(OldJsonNovel.serializer(), entity.cacheNovel!!).toNovel(),
            cacheFolder = entity.cacheFolder?.let {
                // A null cacheFolder column leaves the history without a cached folder.
                json.decodeFromString(OldJsonFolder.serializer(), it).toPageFolder()
            },
            status_flag = entity.statusFlag ?: 3L,
        )
    }

    override fun savePageHistory(page: Page, beforeHistory: PageHistory?): PageHistory? {
        // The novel is only used for a new record, where novel!! throws if the page's novel is not
        // found.
        val novel = (novelRepository as NovelRepositoryImpl).findById(page.novelId)
        val historyRecord = if (beforeHistory != null) {
            // An existing history keeps its id, creation date, page fields and caches. Only the
            // content, name and update time come from the page.
            beforeHistory.copy(
                content = page.content,
                name = page.name,
                updateDate = Clock.System.now().toEpochMilliseconds()
            )
        } else {
            // Id 0 marks a record that is not yet stored. The two dates are separate clock reads,
            // so they can differ by a millisecond.
            PageHistory(
                id = 0L,
                pageId = page.id,
                novelId = page.novelId,
                content = page.content,
                name = page.name,
                createdDate = Clock.System.now().toEpochMilliseconds(),
                updateDate = Clock.System.now().toEpochMilliseconds(),
                folderId = page.folderId,
                orderindex = page.orderindex,
                deleted = page.deleted,
                syncId = page.syncId,
                status_flag = page.status_flag,
                cacheNovel = novel!!,
                cacheFolder = (pageRepository as PageRepositoryImpl).findFolderById(page.folderId),
            )
        }

        // A new history is stored only for a page with a name or content. It must also differ from
        // the first row the short-content query returns for this page, with rows whose id is null
        // skipped.
        if (beforeHistory == null) {
            if (page.name.isNotEmpty() || page.content.isNotEmpty()) {
                val repositoryImpl = pageHistoryRepository as PageHistoryRepositoryImpl
                val lastHistory = repositoryImpl.database.pageHistoryQueries
                    .selectPageHistoryShortContentAllByPageId(page.id)
                    .executeAsList()
                    .mapNotNull { if (it.id == null) null else it.toPageHistory() }
                    .firstOrNull()
                if (lastHistory == null || !lastHistory.isSameContent(historyRecord)) {
                    // The caller gets back the transaction's result from saveRecord.
                    return repositoryImpl.database.transactionWithResult {
                        repositoryImpl.saveRecord(historyRecord)
                    }
                }
            }
        } else if (!beforeHistory.isSameContent(historyRecord)) {
            val repositoryImpl = pageHistoryRepository as PageHistoryRepositoryImpl
            // A beforeHistory that was never stored (id 0) is inserted rather than updated.
            // Returns whatever saveRecord returns, not historyRecord.
            if (historyRecord.id == 0L) {
                return repositoryImpl.database.transactionWithResult {
                    repositoryImpl.saveRecord(historyRecord)
                }
            }
            val queries = repositoryImpl.database.pageHistoryQueries
            // 小説とフォルダはJSONにしてキャッシュとして保存する
            val cacheNovel = historyRecord.cacheNovel
            // Booleans are written into the cache JSON as 1 or 0, in the order OldJsonNovel's
            // constructor takes them.
            val cacheNovelJson = json.encodeToString(
                OldJsonNovel.serializer(),
                OldJsonNovel(
                    cacheNovel.id,
                    cacheNovel.targetSite,
                    cacheNovel.name,
                    cacheNovel.createdDate,
                    cacheNovel.updateDate,
                    cacheNovel.folderId,
                    cacheNovel.statusFlag,
                    if (cacheNovel.deleted) 1 else 0,
                    cacheNovel.syncId,
                    if (cacheNovel.completed) 1 else 0,
                )
            )
            val cacheFolderJson = historyRecord.cacheFolder?.let { folder ->
                json.encodeToString(
                    OldJsonFolder.serializer(),
                    OldJsonFolder(
                        folder.id,
                        folder.novelId,
                        folder.name,
                        folder.createdDate,
                        folder.folderId,
                        folder.updateDate,
                        folder.status_flag,
                        if (folder.deleted) 1 else 0,
                        folder.syncId,
                        folder.orderindex,
                    )
                )
            }
            // The row is matched on originalId, the history id, and the page id is written into
            // the id column, as loadPageHistory reads them back.
            queries.updateByOriginalId(
                id = historyRecord.pageId,
                novelId = historyRecord.novelId,
                content = historyRecord.content,
                name = historyRecord.name,
                createdDate = historyRecord.createdDate,
                updateDate = historyRecord.updateDate,
                folderId = historyRecord.folderId,
                orderindex = historyRecord.orderindex,
                status_flag = historyRecord.status_flag,
                deleted = historyRecord.deleted.booleanToLong(),
                syncId = historyRecord.syncId,
                cacheNovel = cacheNovelJson,
                cacheFolder = cacheFolderJson,
                originalId = historyRecord.id,
            )
            return historyRecord
        }
        // This is reached when nothing was stored. A new page that is empty or unchanged yields
        // null, and an unchanged existing history is returned as it is.
        return beforeHistory
    }

    companion object {
        /**
         * Declared as an extension inside the companion, so it is called on a
         * PageHistoryUseCaseImpl with the companion in scope. The given id is passed straight to
         * findFolderById.
         */
        fun PageHistoryUseCaseImpl.markFolderUpdated(pageId: Long): PageFolder? {
            val currentFolder = (pageRepository as PageRepositoryImpl)
                .findFolderById(pageId)
            if (currentFolder?.deleted == true) {
                // 削除フラグを外したフォルダを保存し、保存前のフォルダを返す
                val deletedFolder = currentFolder.copy(
                    updateDate = Clock.System.now().toEpochMilliseconds(),
                    status_flag = 1L,
                    deleted = false,
                )
                (pageRepository as PageRepositoryImpl).saveFolder(deletedFolder)
                return currentFolder
            } else {
                // Either no folder was found or it is not deleted, so nothing is saved.
                return null
            }
        }
    }

}
