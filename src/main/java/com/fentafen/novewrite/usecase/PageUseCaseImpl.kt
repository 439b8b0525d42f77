package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.android.ui.fenvaria.page.list.ZipStreamHolder
import com.fentafen.novewrite.data.sanitizeFileName
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.SearchPageContent
import com.fentafen.novewrite.SearchPageTitle
import com.fentafen.novewrite.SearchPageTitleAndContent
import com.fentafen.novewrite.repository.SearchPageContentFlow
import com.fentafen.novewrite.repository.SearchPageTitleAndContentFlow
import com.fentafen.novewrite.repository.SearchPageTitleFlow
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.io.IOException
import java.util.zip.ZipEntry
import kotlinx.datetime.Clock

/**
 * Concrete implementation of [PageUseCase].
 */
class PageUseCaseImpl(
    val pageRepository: PageRepository,
    val pageHistoryRepository: PageHistoryRepository,
    val preferenceRepository: PreferenceRepository,
    val novelRepository: NovelRepository,
) : PageUseCase {


    /**
     * Throws ClassCastException unless pageRepository is a PageRepositoryImpl.
     */
    fun getPage(id: Long): Page? {
        return (pageRepository as PageRepositoryImpl).findById(id)
    }

    /**
     * Only builds the object and saves nothing. The two clock reads are separate, so createdDate
     * and updateDate can differ by a millisecond.
     */
    fun createPage(novelId: Long, folderId: Long): Page {
        return Page(
            id = 0L,
            novelId = novelId,
            content = "",
            name = "",
            createdDate = Clock.System.now().toEpochMilliseconds(),
            updateDate = Clock.System.now().toEpochMilliseconds(),
            folderId = folderId,
            status_flag = 0,
            deleted = false,
            syncId = null,
            orderindex = 0L,
            server_update_date = 0L,
        )
    }

    /**
     * Like createPage, this returns an unsaved folder with id 0 and separately read timestamps.
     */
    fun createFolder(novelId: Long, parentFolderId: Long, name: String): PageFolder {
        return PageFolder(
            id = 0L,
            novelId = novelId,
            name = name,
            createdDate = Clock.System.now().toEpochMilliseconds(),
            folderId = parentFolderId,
            updateDate = Clock.System.now().toEpochMilliseconds(),
            status_flag = 0L,
            deleted = false,
            syncId = null,
            orderindex = 0L
        )
    }

    /**
     * Export a folder and all its descendants into a zip provided by [ZipStreamHolder].
     * The zip must be opened and closed by the caller; this method will only write entries.
     */
    @Throws(IOException::class)
    fun exportFolder(novelId: Long, zip: ZipStreamHolder, folderId: Long, path: String) {
        // Throws ClassCastException unless pageRepository is a PageRepositoryImpl.
        val repo = pageRepository as PageRepositoryImpl

        val children = repo.findAllFoldersInNovel(novelId, folderId)
        val pages = repo.getPagesByNovel(novelId, folderId)

        val fileNames = mutableMapOf<String, Int>()
        for (page in pages) {
            val key = sanitizeFileName(page.name ?: "") + ".txt"
            // Count pages sharing the same file name so duplicates get a numeric suffix
            if (fileNames.containsKey(key)) {
                fileNames[key] = fileNames[key]!! + 1
            } else {
                fileNames[key] = 1
            }
            // Three pages all named "Ch" become Ch.txt, Ch_2.txt and Ch_3.txt. The count is keyed
            // on the sanitized name, and the suffix goes on the sanitized one.
            val correctName = if (fileNames[key] != 1) {
                sanitizeFileName(page.name ?: "") + "_" + fileNames[key] + ".txt"
            } else {
                sanitizeFileName(page.name ?: "") + ".txt"
            }

            val entryName = path + correctName
            val content = page.content ?: ""
            zip.zipStream.putNextEntry(ZipEntry(entryName.removePrefix("/")))
            zip.zipStream.write(content.toByteArray(Charsets.UTF_8))
            zip.zipStream.closeEntry()
            zip.zipStream.flush()
        }

        // Subfolders are written only after every page of this folder, and each directory entry
        // comes before its own contents.
        val folderNames = mutableMapOf<String, Int>()
        for (child in children) {
            // create folder entry for child
            val baseFolderName = sanitizeFileName(child.name ?: "")
            folderNames[baseFolderName] = (folderNames[baseFolderName] ?: 0) + 1
            val folderName = if (folderNames[baseFolderName] != 1) {
                baseFolderName + "_" + folderNames[baseFolderName]
            } else {
                baseFolderName
            }
            val childEntry = path + "$folderName/"
            if (childEntry.endsWith("/")) {
                zip.zipStream.putNextEntry(ZipEntry(childEntry.removePrefix("/")))
            } else {
                zip.zipStream.putNextEntry(ZipEntry(childEntry + "/"))
            }
            zip.zipStream.closeEntry()
            zip.zipStream.flush()

            val nextPath = path + folderName + "/"

            // Recursion goes as deep as the folders are nested.
            exportFolder(novelId, zip, child.id, nextPath)
        }
    }

    fun moveFolder(folderId: Long, newParentId: Long, targetNovelId: Long) {
        val repo = pageRepository as PageRepositoryImpl
        // An unknown folderId makes the whole move a silent no-op.
        val folder = repo.findFolderById(folderId) ?: return
        // Mover a folder a la carpeta destino bajo el novel destino
        val updatedFolder = folder.copy(
            novelId = targetNovelId,
            folderId = newParentId,
        )
        saveFolder(updatedFolder)
        // Recursivamente mover todos los hijos (folders y páginas) al target novel
        val children = repo.findAllFoldersInNovel(folder.novelId, folderId)
        val pages = repo.getPagesByNovel(folder.novelId, folderId)
        pages.forEach { page ->
            savePage(page.copy(novelId = targetNovelId))
        }
        children.forEach { child ->
            moveFolder(child.id, folder.id, targetNovelId)
        }
    }

    fun findFolder(id: Long): PageFolder? = pageRepository.findFolderById(id)

    fun findAllNovelInFolderAsFlow(novelId: Long, folderId: Long?): Flow<List<PageFolder>> =
        pageRepository.findAllNovelInFolderAsFlow(novelId, folderId)

    /** The folder's pages (short content) and subfolders, in the page list's sort order. */
    fun findAllShortContentAsFlow(novelId: Long, folderId: Long): Flow<List<PageListItem>> =
        (preferenceRepository as PreferenceRepositoryImpl).pageListDisplaySettingFlow.mapToSortMode()
            .flatMapLatest { sortMode -> flow<List<PageListItem>> { emitFindAllShortContent(sortMode, this@PageUseCaseImpl, folderId, novelId) } }

    /**
     * Pages of the novel whose title (name) and/or text (content) hold the keyword, limited to the
     * folders in folderIds when it is not empty.
     */
    fun searchPageAsFlow(novelId: Long, keyword: String, name: Boolean, content: Boolean, folderIds: List<Long>): Flow<List<Page>> {
        val queries = (pageRepository as PageRepositoryImpl).database.pageQueries
        val pages = when {
            name && content -> SearchPageTitleAndContentFlow(queries.searchPageTitleAndContent(novelId, keyword) {
                id, novel, text, title, created, updated, folder, order, status, deleted, sync, server ->
                SearchPageTitleAndContent(id, novel, created, updated, folder, order, status, deleted, sync, server, text, title)
            }.asFlow())
            name -> SearchPageTitleFlow(queries.searchPageTitle(novelId, keyword) {
                id, novel, text, title, created, updated, folder, order, status, deleted, sync, server ->
                SearchPageTitle(id, novel, created, updated, folder, order, status, deleted, sync, server, text, title)
            }.asFlow())
            content -> SearchPageContentFlow(queries.searchPageContent(novelId, keyword) {
                id, novel, text, title, created, updated, folder, order, status, deleted, sync, server ->
                SearchPageContent(id, novel, created, updated, folder, order, status, deleted, sync, server, text, title)
            }.asFlow())
            else -> flowOf(emptyList())
        }
        return pages.filterByPageIds(folderIds)
    }

    /** Removes the page with its history. */
    fun deletePage(id: Long) = pageRepository.deletePage(id)

    fun deleteFolder(id: Long) = pageRepository.deleteFolder(id)

    /**
     * A new page (id 0) gets status 0; an existing one keeps its status, except that 3 (synced)
     * is saved as 1. Without useCurrentTime the page's updateDate is kept. The novel is touched.
     */
    fun savePage(page: Page, useCurrentTime: Boolean = true): Long {
        val updateDate = if (useCurrentTime) Clock.System.now().toEpochMilliseconds() else page.updateDate
        val statusFlag = if (page.id == 0L) 0L else if (page.status_flag == 3L) 1L else page.status_flag
        val savedId = pageRepository.savePage(page.copy(updateDate = updateDate, status_flag = statusFlag))
        novelRepository.updateNovelTimestamp(page.novelId)
        return savedId
    }

    /** Same status rule as savePage; the folder's updateDate becomes now. */
    fun saveFolder(folder: PageFolder) {
        val statusFlag = if (folder.id == 0L) 0L else if (folder.status_flag == 3L) 1L else folder.status_flag
        pageRepository.saveFolder(folder.copy(updateDate = Clock.System.now().toEpochMilliseconds(), status_flag = statusFlag))
    }
}
