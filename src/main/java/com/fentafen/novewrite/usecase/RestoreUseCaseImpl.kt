package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.FileSystemProvider
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.novewrite
import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PlotRepository
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.ThemeRepository
import okio.FileSystem
import okio.Path

/**
 * Holds what the restore (RestoreDispatcher mode 20, run in one transaction by
 * BackupRestoreViewModel.restore) reads: the database, the repositories, and the maps from the
 * backup's ids to the new rows' ids.
 */
class RestoreUseCaseImpl(
    databaseService: DatabaseService,
    val fileSystemProvider: FileSystemProvider,
    val preferenceRepository: PreferenceRepository,
    val plotRepository: PlotRepository,
    val themeRepository: ThemeRepository,
    val pageRepository: PageRepository,
    val documentRepository: DocumentRepository,
) : RestoreUseCase {

    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    val fileSystem: FileSystem = FileSystem.SYSTEM

    var novelIdMap: MutableMap<Long, Long> = mutableMapOf()
    var folderIdMap: MutableMap<Long, Long> = mutableMapOf(-1L to -1L)
    var pageIdMap: MutableMap<Long, Long> = mutableMapOf()
    var themeIdMap: MutableMap<Long, Long> = mutableMapOf()
    var fileIdMap: MutableMap<Long, Long> = mutableMapOf()
    var plotIdMap: MutableMap<Long, Long> = mutableMapOf()

    /** A folder of the backup and the folders under it. */
    class FolderNode(val folder: OldJsonFolder?, val children: List<FolderNode>)

    fun readFileText(path: Path): String = fileSystem.read(path) { readUtf8() }

    /**
     * Sorts every file under [directory] into [group] by its place in the backup's layout, as
     * BackupUseCaseImpl writes it: pref/preference.json, novels.json, db/, font/ and one
     * directory per novel with plots/, themes/, pages/ and files/ (photos under files/photo/).
     */
    fun collectBackupFiles(group: RestoreFileProperty, directory: Path) {
        fileSystem.listRecursively(directory).forEach { path ->
            if (fileSystem.metadata(path).isDirectory) return@forEach
            val segments = path.relativeTo(directory).segments
            val name = path.name
            when {
                segments == listOf("pref", "preference.json") -> group.preferencePath = path
                segments == listOf("novels.json") -> group.novelListJson += path
                segments.size == 2 && segments[0] == "db" -> group.dbFilePath += path
                segments.size == 2 && segments[0] == "font" -> group.fontFilePath += path
                segments.size < 3 -> Unit
                segments[1] == "plots" && name == "list.json" -> group.plotListJson += path
                segments[1] == "plots" && name.endsWith(".txt") -> group.plotFilePath += path
                segments[1] == "themes" && name == "list.json" -> group.themeListJson += path
                segments[1] == "themes" && name.endsWith(".txt") -> group.themeFilePath += path
                segments[1] == "pages" && segments.size == 3 && name == "folders.json" -> group.folderListJson += path
                segments[1] == "pages" && segments.size == 3 && name == "list.json" -> group.pageListJson += path
                segments[1] == "pages" && name.endsWith(".txt") -> group.pagesFilePath += path
                segments[1] == "files" && segments.size == 3 && name == "list.json" -> group.fileListJson += path
                segments[1] == "files" && segments.size == 3 && name == "photo_list.json" -> group.filePhotoListJson += path
                segments[1] == "files" && segments.size == 3 && name.endsWith(".txt") -> group.filesFilePath += path
                segments[1] == "files" && segments.size == 4 && segments[2] == "photo" -> group.photoFilePath += path
            }
        }
    }

    /** The folder [id] (none for the root) with the folders whose parent it is, all levels down. */
    fun buildFolderTree(id: Long, folders: List<OldJsonFolder>): FolderNode =
        FolderNode(
            folders.firstOrNull { it.id == id },
            folders.filter { it.id != id && (it.folderId ?: -1L) == id }.map { buildFolderTree(it.id, folders) }
        )

    /** Inserts the folders parents first, each under its parent's new id. */
    fun insertFolders(nodes: List<FolderNode>) {
        nodes.forEach { node ->
            val folder = node.folder ?: return@forEach
            database.folderQueries.insertFolder(
                novelId = novelIdMap[folder.novelId],
                name = folder.name,
                createdDate = folder.createdDate,
                updateDate = folder.updateDate,
                folderId = folderIdMap[folder.folderId ?: -1L] ?: -1L,
                statusFlag = folder.status_flag,
                deleted = folder.deleted.toLong(),
                syncId = folder.syncId,
                orderindex = folder.orderindex,
            )
            folderIdMap[folder.id] = database.folderQueries.lastInsertRowId().executeAsOne()
            insertFolders(node.children)
        }
    }
}
