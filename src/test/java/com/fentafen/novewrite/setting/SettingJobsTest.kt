package com.fentafen.novewrite.setting

import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreViewModel
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuViewModel
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.novewrite
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backup screen's and the quick-menu screen's jobs, through the view models Koin hands them. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get(T::class)

    @Test
    fun backupThenRestoreBringsTheNovelBack() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val database: novewrite = (koin<DatabaseService>() as DatabaseServiceImpl).database
        database.novelQueries.insert(0L, "Novel", 1L, 2L, -1L, 0L, 0L, null, 0L)
        val novelId = database.novelQueries.selectAll().executeAsList().single().id
        database.pageQueries.insert(novelId, "Page text", "Chapter 1", 1L, 2L, -1L, 0L, 0L, null, 0L, 0L)
        val model = koin<BackupRestoreViewModel>()

        val zip = model.backupToTmp()
        database.novelQueries.insert(0L, "Later novel", 3L, 4L, -1L, 0L, 0L, null, 0L)
        // Unpacked where the screen unpacks a chosen backup before restoring it.
        val dir = File(app.filesDir, "restore")
        ZipFile(zip).use { archive ->
            archive.entries().asSequence().filter { !it.isDirectory }.forEach { entry ->
                File(dir, entry.name).apply { parentFile!!.mkdirs() }.writeBytes(archive.getInputStream(entry).readBytes())
            }
        }
        model.restore(dir)

        assertEquals(listOf("Novel"), database.novelQueries.selectAll().executeAsList().map { it.name })
        val restoredId = database.novelQueries.selectAll().executeAsList().single().id
        assertEquals(listOf("Chapter 1" to "Page text"),
            database.pageQueries.selectAllInNovel(restoredId).executeAsList().map { it.name to it.content })
    }

    @Test
    fun quickMenuSavesTheOrderItIsGiven() = runBlocking {
        val model = koin<SettingQuickMenuViewModel>()
        listOf("A", "B", "C").forEachIndexed { index, label -> model.addItem(label, "$label!", 100 + index) }
        val added = model.menuItems.first().filter { it.label in listOf("A", "B", "C") }
        assertEquals(listOf("A", "B", "C"), added.map { it.label })

        model.saveAll(added.reversed())

        val saved = model.menuItems.first().filter { it.label in listOf("A", "B", "C") }
        assertEquals(listOf("C", "B", "A"), saved.map { it.label })
        assertEquals(listOf("C!", "B!", "A!"), saved.map { it.inputValue })
    }
}
