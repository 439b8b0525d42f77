/*
 * Runs the SQLDelight query classes straight against a Robolectric SQLite driver, with no
 * repository or UI in between. Each test writes rows through the generated insert and update
 * methods and reads them back through the select methods. The assertions show where each
 * positional argument lands: which value becomes a name, a syncId, an orderindex or a deletion
 * mark. They also show which rows the visible and search queries leave out.
 */
package com.fentafen.novewrite.db

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.FolderQueries
import com.fentafen.novewrite.NovelQueries
import com.fentafen.novewrite.PageQueries
import com.fentafen.novewrite.datasource.NovewriteSchema
import com.fentafen.novewrite.datasource.novewriteImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QueriesTest {
  /**
   * With a null name the driver opens an in-memory database, and JUnit builds a new instance for
   * each test. Each test therefore starts from an empty schema, which is why the executeAsOne
   * calls below can expect exactly one row.
   */
  private val driver = AndroidSqliteDriver(NovewriteSchema, RuntimeEnvironment.getApplication(), null)
  /**
   * All three query objects share the one driver, so a row written through one is read back
   * through another.
   */
  private val novels = NovelQueries(driver)
  private val folders = FolderQueries(driver)
  private val pages = PageQueries(driver)

  @Test
  fun novelWithFolderAndPagesRoundTrip() {
    novels.insert(1L, "Novel", 10L, 11L, null, 0L, 0L, null, 0L)
    val novel = novels.selectAll().executeAsOne()
    assertEquals("Novel", novels.selectById(novel.id).executeAsOne().name)

    folders.insertFolder(novel.id, "Part 1", 10L, 11L, null, 0L, 0L, null, 0L)
    val folder = folders.selectAllByNovelId(novel.id).executeAsOne()
    // The id comes first and the new name last. The assertion shows that 5L lands in syncId and
    // "Part one" in name.
    folders.updateFolder(folder.id, novel.id, 10L, 12L, null, 0L, 0L, 0L, 5L, "Part one")
    assertEquals(listOf("Part one" to 5L), folders.selectAll().executeAsList().map { it.name to it.syncId })

    pages.insert(novel.id, "text", "Page", 10L, 11L, folder.id, 0L, 0L, null, 1L, null)
    // Both the novel id and the folder id filter the rows here. The page was inserted with
    // folder.id, so it is the only match.
    val page = pages.selectVisibleAllInFolder(novel.id, folder.id).executeAsOne()
    // lastInsertRowId reads the same connection that did the insert, so it equals the new page's
    // id.
    assertEquals(page.id, pages.lastInsertRowId().executeAsOne())
    pages.updatePage(page.id, novel.id, "new text", 10L, 12L, folder.id, 0L, 0L, 3L, "Page 1", 2L, null)
    // The expected row is the old one with only content, name, updateDate (12), syncId (3) and
    // orderindex (2) changed. Every other column must keep its value through updatePage.
    assertEquals(page.copy(content = "new text", name = "Page 1", updateDate = 12L, syncId = 3L, orderindex = 2L),
        pages.selectById(page.id).executeAsOne())

    // Deletion finds the page by syncId, not by row id. It works because updatePage set syncId to
    // 3 above.
    pages.deleteBySyncId(3L)
    assertNull(pages.selectById(page.id).executeAsOneOrNull())
  }

  @Test
  fun searchMatchesTitleOrTextAndShortensContent() {
    // The first page has its match past 60 characters of text and the second has it in the title.
    // The third matches both ways but belongs to novel 2, which the novel filter must exclude.
    pages.insert(1L, "a".repeat(60) + " dragon", "Prologue", 1L, 1L, null, 0L, 0L, null, 7L, null)
    pages.insert(1L, "nothing here", "The dragon", 1L, 1L, null, 0L, 0L, null, 8L, null)
    pages.insert(2L, "dragon", "dragon", 1L, 1L, null, 0L, 0L, null, 9L, null)

    assertEquals(listOf("The dragon"), pages.searchPageTitle(1L, "dragon").executeAsList().map { it.name })
    val byText = pages.searchPageContent(1L, "dragon").executeAsOne()
    // The text hit comes back with its content cut to 49 characters, all "a", so the shortened
    // text does not reach the matched word. orderindex 7 identifies it as the first page.
    assertEquals("a".repeat(49) to 7L, byText.content to byText.orderindex)
    // The combined search returns novel 1's title hit and text hit, and still leaves out novel 2's
    // page.
    assertEquals(2, pages.searchPageTitleAndContent(1L, "dragon").executeAsList().size)
  }

  @Test
  fun deletedNovelsAreHidden() {
    novels.insert(1L, "Kept", 1L, 1L, null, 0L, 0L, null, 0L)
    // Only the seventh argument differs from Kept (1L instead of 0L), and that value is what
    // selectVisibleAll filters out.
    novels.insert(1L, "Gone", 1L, 1L, null, 0L, 1L, null, 0L)

    assertEquals(listOf("Kept"), novels.selectVisibleAll().executeAsList().map { it.name })
  }

  @Test
  fun documentsThemesAndPlotsOfANovelThroughTheDatabase() {
    // novewriteImpl wraps the same driver and gives access to the other query classes through one
    // database object.
    val db = novewriteImpl(driver)
    db.documentQueries.insertDocument(1L, null, "Map", "north", 1L, 1L, 0L, 0L, null)
    val fileId = db.documentQueries.lastInsertRowId().executeAsOne()
    db.documentPhotoQueries.insertPhoto(1L, fileId, "a.png", null, 0L, 0L, null)
    // The second photo differs from the first only in its sixth argument. That marks it as hidden,
    // so only a.png is visible.
    db.documentPhotoQueries.insertPhoto(1L, fileId, "b.png", null, 0L, 1L, null)
    assertEquals(listOf("a.png"), db.documentPhotoQueries.selectVisibleAllByFileId(fileId).executeAsList().map { it.localName })
    // deleteMarkedRows removes the marked photo for good, leaving one row in the table.
    db.documentPhotoQueries.deleteMarkedRows()
    assertEquals(1, db.documentPhotoQueries.selectAll().executeAsList().size)
    assertEquals("north", db.documentQueries.selectVisibleAll(1L).executeAsOne().content)

    db.themeQueries.insertTheme("Hero", "brave", null, 0L, 0L, 0L, 1L, null)
    assertEquals("Hero", db.themeQueries.selectVisibleAll(null).executeAsOne().name)
    db.plotQueries.insertPlot(1L, 1L, "B", "", 2L, 0L, 0L, 1L, null)
    db.plotQueries.insertPlot(1L, 1L, "A", "", 1L, 0L, 0L, 1L, null)
    // Plots come back ordered by their fifth argument (1 for A, 2 for B), not in insertion order,
    // since B went in first.
    assertEquals(listOf("A", "B"), db.plotQueries.selectVisibleAll(1L).executeAsList().map { it.name })
  }
}
