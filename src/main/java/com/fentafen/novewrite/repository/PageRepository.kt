/*
 * Declares how pages and their folders are read, saved and deleted, either by local id or by sync
 * id. The folder listings take a nullable folderId, and one of them is returned as a Flow.
 * savePage returns a Long, and findAllNeedSync lists pages only.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import kotlinx.coroutines.flow.Flow

interface PageRepository {
    fun findAllNovelInFolderAsFlow(novelId: Long, folderId: Long?): Flow<List<PageFolder>>
    fun findAllFolders(): List<PageFolder>
    fun findAllNeedSync(): List<Page>
    fun findAllFoldersInNovel(novelId: Long, folderId: Long?): List<PageFolder>
    fun findFolderById(id: Long): PageFolder?
    fun findById(id: Long): Page?
    fun findFolderBySyncId(syncId: Long): PageFolder?
    fun findBySyncId(syncId: Long): Page?
    fun deleteBySyncId(syncId: Long)
    fun saveFolder(folder: PageFolder)
    fun savePage(pages: Page): Long
    fun deletePage(id: Long)
    fun deleteFolder(id: Long)
}
