/*
 * Writes a real backup archive for one novel, one folder and one page, unpacks it to a folder and
 * runs the restore's file collection over it. Rows are inserted through the generated queries, and
 * BackupUseCaseImpl writes into a ZipOutputStream through BackupEntryWriter. The test extracts the
 * entries by hand to filesDir/restore. RestoreUseCaseImpl.collectBackupFiles then sorts the
 * extracted paths into the lists of a RestoreFileProperty. The test checks where the page text
 * landed, that it reads back, and how many files of each kind were found.
 */
package com.fentafen.novewrite.setting

import com.fentafen.novewrite.android.ui.setting.backup.BackupEntryWriter
import com.fentafen.novewrite.data.AndroidFileSystemProvider
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.TemplateTextRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.BackupUseCaseImpl
import com.fentafen.novewrite.usecase.RestoreFileProperty
import com.fentafen.novewrite.usecase.RestoreUseCaseImpl
import java.io.File
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backup archive keeps each novel's folders, and the restore finds every file by its place. */
@RunWith(RobolectricTestRunner::class)
class BackupFilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = DatabaseServiceImpl(DatabaseDriverFactory(app))

    @Test
    fun pageTextsLandUnderTheirNovelAndFolderAndAreReadBack() {
        val db = service.database
        // The novel name contains a slash, which the archive path turns into an underscore
        // (Saga_1), keeping the name a single path segment.
        db.novelQueries.insert(0L, "Saga/1", 1L, 2L, -1L, 0L, 0L, null, 0L)
        val novelId = db.novelQueries.selectAll().executeAsList().single().id
        db.folderQueries.insertFolder(novelId, "Part", 1L, 2L, -1L, 0L, 0L, null, 0L)
        val folderId = db.folderQueries.selectAllByNovelId(novelId).executeAsOne().id
        db.pageQueries.insert(novelId, "Page text", "Chapter", 1L, 2L, folderId, 0L, 0L, null, 0L, 0L)
        val pageId = db.pageQueries.selectAllInNovel(novelId).executeAsOne().id
        val files = AndroidFileSystemProvider(app)
        val preferences = PreferenceRepositoryImpl(app)

        val zip = File(app.cacheDir, "backup.zip")
        // use closes the stream, which finishes the zip before it is opened for reading below.
        ZipOutputStream(zip.outputStream()).use {
            BackupUseCaseImpl(files, preferences, NovelRepositoryImpl(service), PlotRepositoryImpl(service),
                ThemeRepositoryImpl(service), PageRepositoryImpl(service), DocumentRepositoryImpl(service),
                TemplateTextRepositoryImpl(service), EditorMenuRepositoryImpl(service)).writeBackup(BackupEntryWriter(it, app))
        }
        val dir = File(app.filesDir, "restore")
        ZipFile(zip).use { archive ->
            archive.entries().asSequence().forEach { entry ->
                File(dir, entry.name).apply { parentFile!!.mkdirs() }.writeBytes(archive.getInputStream(entry).readBytes())
            }
        }

        val restore = RestoreUseCaseImpl(service, files, preferences, PlotRepositoryImpl(service),
            ThemeRepositoryImpl(service), PageRepositoryImpl(service), DocumentRepositoryImpl(service))
        // Each list is set to an empty ArrayList for collectBackupFiles to add the paths and JSON
        // files it finds.
        val found = RestoreFileProperty().apply {
            novelListJson = ArrayList(); plotListJson = ArrayList(); themeListJson = ArrayList()
            pageListJson = ArrayList(); fileListJson = ArrayList(); filePhotoListJson = ArrayList()
            folderListJson = ArrayList(); fontFilePath = ArrayList(); dbFilePath = ArrayList()
            pagesFilePath = ArrayList(); filesFilePath = ArrayList(); plotFilePath = ArrayList()
            themeFilePath = ArrayList(); photoFilePath = ArrayList()
        }
        restore.collectBackupFiles(found, dir.toOkioPath())

        val page = found.pagesFilePath.single()
        // Page texts are stored as <novelId>_<novel name>/pages/<folderId>_<folder
        // name>/<pageId>_<page name>.txt, for example 1_Saga_1/pages/1_Part/1_Chapter.txt when
        // every id is 1.
        assertEquals("${novelId}_Saga_1/pages/${folderId}_Part/${pageId}_Chapter.txt", page.relativeTo(dir.toOkioPath()).toString())
        assertEquals("Page text", restore.readFileText(page))
        // One JSON file each is found for the novel list, page list, folder list and file list of
        // the single novel.
        assertEquals(listOf(1, 1, 1, 1), listOf(found.novelListJson, found.pageListJson, found.folderListJson, found.fileListJson).map { it.size })
        // The names are sorted because this test doesn't fix the collection order; the db files
        // are the editor menus and the templates.
        assertEquals(listOf("editormenus.json", "templates.json"), found.dbFilePath.map { it.name }.sorted())
    }
}
