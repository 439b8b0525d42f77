package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListViewModelExportAllZip
import com.fentafen.novewrite.data.sanitizeFileName
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepository
import app.flow.CommonUtils
import java.io.IOException
import java.util.zip.ZipEntry
import kotlinx.datetime.Clock
import app.text.AppHelpers

/**
 * Concrete implementation of [PageUseCase].
 */
class PageUseCaseImpl(
    val pageRepository: PageRepository,
    pageHistoryRepository: PageHistoryRepository,
    private val preferenceRepository: PreferenceRepository,
    private val novelRepository: NovelRepository,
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
            statusFlag = 0,
            deleted = false,
            syncId = null,
            orderindex = 0L,
            serverUpdateDate = 0L,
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
            parentFolderId = parentFolderId,
            updatedDate = Clock.System.now().toEpochMilliseconds(),
            serverUpdateDate = 0L,
            deleted = false,
            syncId = null,
            orderIndex = 0L
        )
    }

    /**
     * Export a folder and all its descendants into a zip provided by [PageListViewModelExportAllZip].
     * The zip must be opened and closed by the caller; this method will only write entries.
     */
    @Throws(IOException::class)
    fun exportFolder(novelId: Long, zip: PageListViewModelExportAllZip, folderId: Long, path: String) {
        // Throws ClassCastException unless pageRepository is a PageRepositoryImpl.
        val repo = pageRepository as PageRepositoryImpl

        val children = repo.findAllFoldersInNovel(novelId, folderId)
        val pages = CommonUtils.getPagesByNovel(pageRepository, novelId, folderId, 4)

        val fileNames = mutableMapOf<String, Int>()
        for (page in pages) {
            val key = (page.name ?: "") + ".txt"
            // Count pages sharing the same file name so duplicates get a numeric suffix
            if (fileNames.containsKey(key)) {
                fileNames[key] = fileNames[key]!! + 1
            } else {
                fileNames[key] = 1
            }
            // Three pages all named "Ch" become Ch.txt, Ch_2.txt and Ch_3.txt. The count is keyed
            // on the raw name, while the suffix goes on the sanitized one.
            val correctName = if (fileNames[key] != 1) {
                sanitizeFileName(page.name ?: "") + "_" + fileNames[key] + ".txt"
            } else {
                sanitizeFileName(page.name ?: "") + ".txt"
            }

            val entryName = CommonUtils.concat2(path, correctName)
            val content = page.content ?: ""
            zip.zipStream.putNextEntry(ZipEntry(entryName.replace("/", "")))
            zip.zipStream.write(content.toByteArray(Charsets.UTF_8))
            zip.zipStream.closeEntry()
            zip.zipStream.flush()
        }

        // Subfolders are written only after every page of this folder, and each directory entry
        // comes before its own contents.
        for (child in children) {
            // create folder entry for child
            val childEntry = path + "${child.name}/"
            if (childEntry.endsWith("/")) {
                zip.zipStream.putNextEntry(ZipEntry(childEntry))
            } else {
                zip.zipStream.putNextEntry(ZipEntry(childEntry + "/"))
            }
            zip.zipStream.closeEntry()
            zip.zipStream.flush()

            val nextPath = AppHelpers.appendTwoStrings(StringBuilder(path), child.name, "/")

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
            parentFolderId = newParentId,
        )
        CommonUtils.savePageFolder(this, updatedFolder)
        // Recursivamente mover todos los hijos (folders y páginas) al target novel
        val children = repo.findAllFoldersInNovel(folder.novelId, folderId)
        val pages = CommonUtils.getPagesByNovel(pageRepository, folder.novelId, folderId, 4)
        pages.forEach { page ->
            CommonUtils.savePage(this, page.copy(novelId = targetNovelId), 2)
        }
        children.forEach { child ->
            moveFolder(child.id, folder.id, targetNovelId)
        }
    }
}
