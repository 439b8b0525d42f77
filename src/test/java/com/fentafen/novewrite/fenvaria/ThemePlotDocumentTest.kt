/*
 * Runs the theme, plot and document view models against a real database made for each test
 * instance, with one novel stored and its id passed in as the screens receive it. onMain runs each
 * suspend action on Dispatchers.Main and turns the Robolectric main looper until the action
 * completes. loaded waits out the load each view model starts when it is built, so later reads see
 * the test's own actions. Most asserts read back through the repositories or queries rather than
 * the view models.
 */
package com.fentafen.novewrite.fenvaria

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListViewModel
import com.fentafen.novewrite.android.ui.fenvaria.themelist.addTheme
import com.fentafen.novewrite.android.ui.fenvaria.themelist.delete
import com.fentafen.novewrite.android.ui.fenvaria.themelist.save
import com.fentafen.novewrite.android.ui.fenvaria.themelist.saveAll
import com.fentafen.novewrite.android.uimodel.UiPlot
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import com.fentafen.novewrite.usecase.PlotUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The theme, plot and document screens' view models over the app's database, as the novel detail
 * opens them with the novel's id.
 */
@RunWith(RobolectricTestRunner::class)
class ThemePlotDocumentTest {
  private val app = RuntimeEnvironment.getApplication() as MyApplication
  private val database = DatabaseServiceImpl(DatabaseDriverFactory(app))
  private val novels = NovelRepositoryImpl(database)
  private val settings = AppSettingUseCaseImpl(PreferenceRepositoryImpl(app))
  private val themes = ThemeRepositoryImpl(database)
  private val plots = PlotRepositoryImpl(database)
  private val documents = DocumentRepositoryImpl(database)
  /**
   * The new novel's id is taken as the last entry of findAllNovels after saving it.
   */
  private val novelId = novels.run {
    saveNovel(Novel(0L, 0, "Novel", 1L, 1L, 0L, 0L, false, null, false), false)
    findAllNovels().last().id
  }
  /**
   * The list view models read the novel under "id"; the document editor below uses "novel_id"
   * instead.
   */
  private val args = SavedStateHandle(mapOf("id" to novelId))

  /** Runs a screen action on the main thread, as the screens do, letting the looper turn. */
  private fun <T> onMain(block: suspend () -> T): T {
    // Dispatchers.Main runs only when Robolectric's main looper is idled, so the loop keeps idling
    // until the Deferred completes. runBlocking then returns the result or rethrows the block's
    // exception.
    val result = GlobalScope.async(Dispatchers.Main) { block() }
    while (!result.isCompleted) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(5)
    }
    return runBlocking { result.await() }
  }

  /** Waits for the list load that the view model starts when made, so it can't land after a test's action. */
  private fun <T : ViewModel> loaded(vm: T): T =
    vm.also { onMain { vm.viewModelScope.coroutineContext.job.children.forEach { it.join() } } }

  private fun themeList() = loaded(ThemeListViewModel(app, ThemeUseCaseImpl(themes, novels), settings, args))

  private fun plotList() = loaded(PlotListViewModel(app, PlotUseCaseImpl(plots, novels), settings, args))

  @Test
  fun themeAddedAndEditedIsListed() {
    val vm = themeList()
    onMain { vm.addTheme() }
    // single() fails unless addTheme left exactly one theme listed.
    val added = onMain { vm.uiThemes.first() }.single()
    onMain { vm.save(added.copy(name = "Magic", content = "Rules of magic")) }
    onMain { vm.loadItems() }

    assertEquals(listOf("Magic" to "Rules of magic"), themes.findByNovelId(novelId).map { it.name to it.content })
  }

  @Test
  fun themeOrderFollowsTheReorderedList() {
    val vm = themeList()
    repeat(3) { onMain { vm.addTheme() } }
    val listed = onMain { vm.uiThemes.first() }
    // The names are set on the listed objects themselves, and saveAll then writes them along with
    // the new order.
    listed.forEachIndexed { i, theme -> theme.name = "T$i" }

    onMain { vm.saveAll(listed.reversed()) }

    assertEquals(listOf("T2", "T1", "T0"), themes.findByNovelId(novelId).map { it.name })
  }

  @Test
  fun themeDeleteRemovesLocalRowsAndMarksSyncedOnes() {
    val vm = themeList()
    repeat(2) { onMain { vm.addTheme() } }
    val (local, synced) = themes.findByNovelId(novelId)
    // Giving the second theme a syncId makes it the synced row.
    themes.saveTheme(synced.copy(syncId = 9L, name = "synced"))

    onMain { vm.delete(local.id) }
    onMain { vm.delete(synced.id) }

    assertEquals(null, database.database.themeQueries.selectById(local.id).executeAsOneOrNull())
    // The local theme's row is gone, while the synced one is kept with status_flag 2.
    assertEquals(2L, database.database.themeQueries.selectById(synced.id).executeAsOne().status_flag)
  }

  @Test
  fun plotFirstPairThenPlotAddedAtTheSectionBorder() {
    val vm = plotList()
    // addFirstPair yields a section, a plot and a border row, as the class names show.
    onMain { vm.addFirstPair() }
    val rows = onMain { vm.uiPlotFlow.first() }.toMutableList()
    assertEquals(listOf("Section", "Plot", "Border"), rows.map { it.javaClass.simpleName })

    // Index 2 is the border's position, so the new plot goes after the first plot and before the
    // border. Three stored rows with order 0 to 2 show the border is only a list row.
    onMain { vm.addPlot(2, rows) }

    val after = onMain { vm.uiPlotFlow.first() }
    assertEquals(listOf("Section", "Plot", "Plot", "Border"), after.map { it.javaClass.simpleName })
    assertEquals(listOf(0L, 1L, 2L), plots.findByNovelId(novelId).map { it.orderIndex })
  }

  @Test
  fun plotReorderedAndDeleted() {
    val vm = plotList()
    onMain { vm.addFirstPair() }
    val pair = onMain { vm.uiPlotFlow.first() }.toMutableList()
    onMain { vm.addSection(pair) }
    // With the borders dropped, rows 0 to 2 are section A, its plot and the second section.
    val rows = onMain { vm.uiPlotFlow.first() }.filter { it !is UiPlot.Border }
    (rows[0] as UiPlot.Section).name = "A"
    (rows[2] as UiPlot.Section).name = "B"

    onMain { vm.savePlotList(listOf(rows[2], rows[0], rows[1])) }
    assertEquals(listOf("B", "A", ""), plots.findByNovelId(novelId).map { it.name })

    // Deleting the plot leaves the two sections in their saved order.
    onMain { vm.deletePlot((rows[1] as UiPlot.Plot).id) }
    assertEquals(listOf("B", "A"), plots.findByNovelId(novelId).map { it.name })
  }

  @Test
  fun documentWrittenWithPhotoIsListedThenDeletedWithItsFile() {
    val useCase = DocumentUseCaseImpl(documents, PreferenceRepositoryImpl(app), novels)
    val edit = DocumentEditViewModel(app, useCase, settings, SavedStateHandle(mapOf("novel_id" to novelId)))
    onMain { edit.initFile() }
    edit.title.value = "Map"
    edit.content.value = "The northern coast"
    onMain { edit.save() }
    // The photo file is written under filesDir, so its removal can be checked after the document
    // is deleted.
    val photo = File(app.filesDir, "photo/map.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
    onMain { edit.addPhoto("map.jpg") }

    val list = DocumentListViewModel(app, useCase, settings, args)
    val listed = onMain { list.combinedFlow.first() }.single()
    assertEquals("Map" to "The northern coast", listed.document.name to listed.document.content)
    assertEquals(listOf("map.jpg"), listed.documentPhotoList.map { it.localName })

    onMain { list.delete(listed) }
    // Deleting the listed document also removes its photo file.
    assertEquals(emptyList<Any>(), onMain { list.combinedFlow.first() })
    assertFalse(photo.exists())
  }
}
