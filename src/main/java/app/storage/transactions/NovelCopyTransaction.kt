package app.storage.transactions

import app.cash.sqldelight.TransactionWithoutReturn
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import kotlinx.datetime.Clock

class NovelCopyTransaction(val repository: NovelRepositoryImpl, val novelId: Long) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        val nullableNovel = repository.findById(novelId)
        // An unknown novelId makes the whole copy a no-op.
        if (nullableNovel != null) {
            // copy name + append "_コピー"
            val newName = nullableNovel.name + "_コピー"
            // now is read before the createdDate clock call, so the copy's updateDate can be
            // slightly earlier than its createdDate.
            val now = Clock.System.now().toEpochMilliseconds()

            // insert new novel via saveNovel (createDefaultPages = false); target site, folder and completed flag are kept
            repository.saveNovel(
                nullableNovel.copy(
                    id = 0,
                    name = newName,
                    createdDate = Clock.System.now().toEpochMilliseconds(),
                    updateDate = now,
                    statusFlag = 0L,
                    deleted = false,
                    syncId = null
                ),
                false
            )

            // get newly inserted id
            val newId = repository.database.novelQueries.lastInsertRowId().executeAsOne()

            // gather source data
            val plotListResult = repository.database.plotQueries.selectAllInNovel(novelId)
            // All reads use the source novelId, so rows already written under newId never show up
            // in these lists.
            val plotList = plotListResult.executeAsList()      // List<Plots>

            val themeListResult = repository.database.themeQueries.selectAllInNovel(novelId)
            val themeList = themeListResult.executeAsList()    // List<Themes>

            val docListResult = repository.database.documentQueries.selectAll(novelId)
            val docList = docListResult.executeAsList()        // List<File>

            val folderListResult = repository.database.folderQueries.selectAllByNovelId(novelId)
            val folderList = folderListResult.executeAsList()  // List<Folder>

            val pageListResult = repository.database.pageQueries.selectAllInNovel(novelId)
            val pageList = pageListResult.executeAsList()      // List<Pages>

            // Maps a source folder id to the value read after that folder's copy is inserted.
            // Parent links and page folders are remapped through it.
            val folderIdMap = LinkedHashMap<Long?, Any?>()

            // 1) insert plots (skip deleted rows where deleted == 1L)
            for (plot in plotList) {
                val deleted = plot.deleted
                // Only exactly 1 is skipped; null and every other value are copied.
                val shouldInsert = deleted == null || deleted != 1L
                // deleted receives the source flag, which here is null or something other than
                // 1.
                if (shouldInsert) {
                    // insert with status 0; the source's deleted flag and update date are carried over
                    repository.database.plotQueries.insertPlot(
                        novelId = newId,
                        section = plot.section,
                        name = plot.name,
                        content = plot.content,
                        orderIndex = plot.orderIndex,
                        statusFlag = 0L,
                        deleted = deleted,
                        updateDate = plot.updateDate,
                        syncId = null
                    )
                }
            }

            // 2) insert themes
            for (theme in themeList) {
                val deleted = theme.deleted
                val shouldInsert = deleted == null || deleted != 1L
                // Unlike plots, themes reset both status and deleted flag to 0.
                if (shouldInsert) {
                    repository.database.themeQueries.insertTheme(
                        theme.name,
                        theme.content,
                        newId,                  // novelId
                        theme.orderIndex,
                        0L,                     // status 0
                        0L,                     // deleted 0
                        theme.updateDate,
                        null
                    )
                }
            }

            // 3) insert documents
            for (doc in docList) {
                val deleted = doc.deleted
                val shouldInsert = deleted == null || deleted != 1L
                // A document's folderId is copied unchanged, without the remapping used for pages.
                if (shouldInsert) {
                    repository.database.documentQueries.insertDocument(
                        newId,        // novelId
                        doc.folderId,
                        doc.name,
                        doc.content,
                        doc.createdDate,
                        doc.updateDate,
                        0L,           // status 0 in copy
                        deleted,      // deleted = source deleted flag
                        null
                    )
                }
            }

            // 4) insert folders and collect mapping old id -> new id
            for (folder in folderList) {
                // insert folder with novelId = newId
                repository.database.folderQueries.insertFolder(
                    novelId = newId,
                    name = folder.name ?: "",
                    createdDate = folder.createdDate,
                    updateDate = folder.updateDate,
                    folderId = folder.folderId,
                    statusFlag = 0L,
                    deleted = 0L,
                    syncId = null,
                    orderindex = folder.orderindex
                )

                // Folders are copied whatever their deleted flag. The copy first keeps the source
                // parent folderId, and step 5 remaps it.
                val folderId = folder.id // key: id of the source folder
                // Must run right after each insertFolder so the value read pairs with the folder
                // just inserted.
                folderIdMap[folderId] = repository.database.folderQueries.lastInsertRowId().executeAsOne()
            }

            // 5) update folder parent mapping for the copied folders of newId
            val newFolderListResult = repository.database.folderQueries.selectAllByNovelId(newId)
            val newFolderList = newFolderListResult.executeAsList() // List<Folder> (copied folders)

            // A second pass is needed because a child can be inserted before its parent, while the
            // map is still missing the parent's entry.
            for (copiedFolder in newFolderList) {
                // A parent that was not copied leaves the child pointing at the source parent id.
                val mappedParentId = folderIdMap[copiedFolder.folderId] as Long?
                if (mappedParentId != null) {
                    // Positional arguments in a different order from insertFolder: row id first,
                    // name last.
                    repository.database.folderQueries.updateFolder(
                        copiedFolder.id,
                        newId,                 // novelId = newId
                        copiedFolder.createdDate,
                        copiedFolder.updateDate,
                        mappedParentId,
                        copiedFolder.orderindex,
                        0L,                    // status 0
                        copiedFolder.deleted,
                        null,                  // no sync id
                        copiedFolder.name ?: ""
                    )
                }
            }

            // 6) finally insert pages (mapped folder id, -1 when the folder was not copied)
            for (page in pageList) {
                // For example, a page in source folder 5 whose copy maps to 12 gets 12. A folderId
                // that is not a key in the map gives -1.
                val mapped = folderIdMap[page.folderId] as Long?
                val finalFolderId = if (mapped != null) mapped else -1L

                // Pages are copied whatever their deleted flag. Both flags reset to 0, and
                // server_update_date is kept.
                repository.database.pageQueries.insert(
                    newId,                // novelId
                    page.content,
                    page.name,
                    page.createdDate,
                    page.updateDate,
                    finalFolderId,
                    0L,                   // status 0
                    0L,                   // deleted 0
                    null,                 // no sync id
                    page.orderindex,
                    page.server_update_date
                )
            }
        }
    }
}
