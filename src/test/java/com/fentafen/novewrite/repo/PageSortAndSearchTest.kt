/*
 * Tests the PageListItemCompalator orderings and the raw title-and-content search query. The sort
 * tests wrap pages and a folder as PageListItem values and compare the names that result. The
 * search test inserts rows through the generated PageQueries on an in-memory database and reads
 * them through SearchPageTitleAndContentFlow. It checks which rows match and that each column
 * lands in the right field.
 */
package com.fentafen.novewrite.repo

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.PageQueries
import com.fentafen.novewrite.SearchPageTitleAndContent
import com.fentafen.novewrite.datasource.NovewriteSchema
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.model.PageListItemCompalator
import com.fentafen.novewrite.repository.SearchPageTitleAndContentFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PageSortAndSearchTest {
  /**
   * Only the name and the update date vary, the two things the sort modes under test look at.
   */
  private fun page(name: String, updateDate: Long) =
      PageListItem.Page(Page(0, 1, "", name, 1, updateDate, -1, 0, false, null, 0, 0))

  /**
   * Folder items are named by their folder, so both kinds can be compared in one list; any other
   * subtype would fail the cast.
   */
  private fun names(items: List<PageListItem>) =
      items.map { if (it is PageListItem.Page) it.page.name else (it as PageListItem.Folder).folder.name }

  @Test
  fun nameSortReadsNumbersNaturallyAndFullWidth() {
    val items = listOf(page("第10話", 1), page("第２話", 1), page("第1話", 1))
    // Mode 13 compares digit runs as numbers and reads the full-width ２ as 2. The result is 1, ２,
    // 10 in numeric order rather than text order, where 10 would come before 2.
    assertEquals(listOf("第1話", "第２話", "第10話"), names(items.sortedWith(PageListItemCompalator(13))))
  }

  @Test
  fun folderFirstSortPutsFoldersBeforeNewerPages() {
    val folder = PageListItem.Folder(PageFolder(2, 1, "Part", 1, -1, 1, 0, false, null, 0))
    val items = listOf(page("new", 9), folder, page("old", 5))
    // Mode 5 puts the folder first, then the pages by update date ascending, 5 before 9.
    assertEquals(listOf("Part", "old", "new"), names(items.sortedWith(PageListItemCompalator(5))))
  }

  @Test
  fun searchFindsPagesByTitleAndByText() = runBlocking {
    // A null database name gives SQLDelight's Android driver an in-memory database, so each run
    // starts empty.
    val pages = PageQueries(AndroidSqliteDriver(NovewriteSchema, RuntimeEnvironment.getApplication(), null))
    pages.insert(1L, "a dragon sleeps", "Prologue", 1L, 1L, 4L, 0L, 0L, null, 7L, 3L)
    pages.insert(1L, "nothing", "The dragon", 1L, 1L, null, 0L, 0L, null, 8L, null)
    pages.insert(1L, "nothing", "Epilogue", 1L, 1L, null, 0L, 0L, null, 9L, null)
    // The mapper receives the columns in the query's order and passes them on to
    // SearchPageTitleAndContent, whose constructor takes content and name last.
    val query = pages.searchPageTitleAndContent(1L, "dragon") { id, novelId, content, name, created, updated,
        folderId, orderIndex, statusFlag, deleted, syncId, serverUpdate ->
      SearchPageTitleAndContent(id, novelId, created, updated, folderId, orderIndex, statusFlag, deleted, syncId,
          serverUpdate, content, name)
    }
    // Rows are sorted by orderindex because the query's row order isn't under test; Epilogue
    // matches neither title nor text and is absent.
    val found = SearchPageTitleAndContentFlow(query.asFlow()).first().sortedBy { it.orderindex }
    assertEquals(listOf("Prologue", "The dragon"), found.map { it.name })
    // The Prologue insert's values 4, 7 and 3 come back as folderId, orderindex and
    // server_update_date, which checks that each column reaches its own field.
    assertEquals(listOf(4L, 7L, 3L), found[0].let { listOf(it.folderId, it.orderindex, it.server_update_date) })
  }
}
