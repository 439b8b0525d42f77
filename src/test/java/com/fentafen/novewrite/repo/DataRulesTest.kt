/*
 * Exercises the repository and use-case rules of the app's database on a Robolectric application,
 * with each test building its repositories over the same DatabaseServiceImpl. It covers what
 * saving a novel creates and how ThemeUseCaseImpl rewrites status flags on a theme and its novel.
 * It also checks that deleting a page drops its history, the NovelComparator orders, how documents
 * are listed with their photos, how the page search filters, that page history skips unchanged
 * saves, and what copyNovel carries over. Several tests find their novel's id with single(), so
 * they rely on the novel list holding only the novel they saved.
 */
package com.fentafen.novewrite.repo

import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelComparator
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
  private val app = RuntimeEnvironment.getApplication()
  private val service = DatabaseServiceImpl(DatabaseDriverFactory(app))
  private val novels = NovelRepositoryImpl(service)

  /**
   * Only the name and the two dates vary, which is all the comparator test needs.
   */
  private fun novel(name: String, created: Long, updated: Long) =
      Novel(0, 1, name, created, updated, -1, 0, false, null, false)

  @Test
  fun newNovelGetsItsThemeAndPlotHeadingsAndATouchFlagsSyncedWorkForUpload() {
    novels.saveNovel(novel("Saga", 1, 1))
    val id = novels.findAllNovels().single().id
    // Saving a novel also seeds its plots: four headings, each followed by an entry with an empty
    // name, eight in all.
    val plots = PlotRepositoryImpl(service).findByNovelId(id)
    assertEquals(listOf("起", "", "承", "", "転", "", "結", ""), plots.map { it.name })
    val themes = ThemeRepositoryImpl(service)
    val theme = themes.findByNovelId(id).single()

    // The novel's flag is set to 3 first, so the assertion below shows that the theme save rewrote
    // it.
    novels.saveNovel(novels.findById(id)!!.copy(statusFlag = 3L))
    // The theme is saved with a new name and status_flag 3. After the save, both the theme and its
    // novel read 1, so the use case overrides the flag it was passed.
    ThemeUseCaseImpl(themes, novels).saveTheme(theme.copy(name = "Hero", status_flag = 3L))
    assertEquals("Hero" to 1L, themes.findByNovelId(id).single().let { it.name to it.status_flag })
    assertEquals(1L, novels.findById(id)!!.statusFlag)
  }

  @Test
  fun removingAPageRemovesItsHistory() {
    val pages = PageRepositoryImpl(service)
    val pageId = pages.savePage(Page(0, 1, "text", "Page", 1, 1, -1, 0, false, null, 0, 0))
    // Writes a history row for the new page directly through the generated queries, so the delete
    // below has a row of its own to remove.
    service.database.pageHistoryQueries.insertPageHistory(pageId, 1, "old", "Page", 1, 1, -1, 0, 0, null, 0, "{}", null)
    pages.deletePage(pageId)
    assertEquals(null, pages.findById(pageId))
    assertEquals(0, service.database.pageHistoryQueries.selectPageHistoryShortContentAllByPageId(pageId).executeAsList().size)
  }

  @Test
  fun novelSortOrdersHold() {
    // b is created first but updated last (1, 9), a has (2, 5) and c has (3, 7), so each
    // comparator mode yields a different order.
    val list = listOf(novel("b", 1, 9), novel("a", 2, 5), novel("c", 3, 7))
    // Mode 0 gives b, c, a, which is update date descending (9, 7, 5); mode 1 gives the reverse,
    // update date ascending.
    assertEquals(listOf("b", "c", "a"), list.sortedWith(NovelComparator(0)).map { it.name })
    assertEquals(listOf("a", "c", "b"), list.sortedWith(NovelComparator(1)).map { it.name })
    // Mode 2 gives c, a, b, which is creation date descending (3, 2, 1), and mode 5 gives name
    // ascending.
    assertEquals(listOf("c", "a", "b"), list.sortedWith(NovelComparator(2)).map { it.name })
    assertEquals(listOf("a", "b", "c"), list.sortedWith(NovelComparator(5)).map { it.name })
  }

  @Test
  fun documentsComeSortedWithTheirPhotos() = runBlocking {
    val documents = DocumentRepositoryImpl(service)
    val first = documents.saveDocument(Document(0, 1, null, "Map", "", 1, 1, 0, 0, null))
    documents.saveDocument(Document(0, 1, null, "Town", "", 1, 1, 0, 0, null))
    // The photo is attached only to the first document, so the second must come back with an empty
    // photo list.
    documents.savePhoto(DocumentPhoto(0, 1, first, "map.png", null, 0, 0, null))
    val useCase = DocumentUseCaseImpl(documents, PreferenceRepositoryImpl(app), novels)
    val listed = useCase.findAllAsFlow(1).first()
    // The listing is sorted by name here because the use case's own order is not what this test
    // asserts.
    assertEquals(listOf("Map" to listOf("map.png"), "Town" to emptyList()),
        listed.sortedBy { it.document.name }.map { it.document.name to it.documentPhotoList.map { p -> p.localName } })
  }

  @Test
  fun pageSearchByTitleOrTextKeepsToTheChosenFolders() = runBlocking {
    val pages = PageRepositoryImpl(service)
    val useCase = PageUseCaseImpl(pages, PageHistoryRepositoryImpl(service), PreferenceRepositoryImpl(app), novels)
    // The first page has the word in its content and the second has it in its title; they sit in
    // folders 4 and 5, the seventh constructor argument.
    pages.savePage(Page(0, 1, "a dragon", "Prologue", 1, 1, 4, 0, false, null, 0, 0))
    pages.savePage(Page(0, 1, "nothing", "The dragon", 1, 1, 5, 0, false, null, 1, 0))
    // With only the first flag set, the match is by title; with only the second, by text. With
    // both set but limited to folder 5, only the page in that folder remains, while an empty list
    // applies no folder limit.
    assertEquals(listOf("The dragon"), useCase.searchPageAsFlow(1, "dragon", true, false, emptyList()).first().map { it.name })
    assertEquals(listOf("Prologue"), useCase.searchPageAsFlow(1, "dragon", false, true, emptyList()).first().map { it.name })
    assertEquals(listOf("The dragon"), useCase.searchPageAsFlow(1, "dragon", true, true, listOf(5L)).first().map { it.name })
  }

  @Test
  fun pageHistoryKeepsOnlyChangedVersions() {
    novels.saveNovel(novel("Saga", 1, 1), false)
    val novelId = novels.findAllNovels().single().id
    val pages = PageRepositoryImpl(service)
    val histories = PageHistoryUseCaseImpl(PageHistoryRepositoryImpl(service), pages, novels)
    val page = pages.findById(pages.savePage(Page(0, novelId, "v1", "Page", 1, 1, -1, 0, false, null, 0, 0)))!!
    // The first save of a page's history returns the new entry, and a second save with the same
    // content returns null instead of adding a duplicate version.
    val saved = histories.savePageHistory(page, null)!!
    assertEquals(null, histories.savePageHistory(page, null))
    // The loaded history carries the content as it was saved, together with a copy of its novel,
    // here named Saga.
    assertEquals("v1" to "Saga", histories.loadPageHistory(saved.id)!!.let { it.content to it.cacheNovel.name })
  }

  @Test
  fun aNovelsCopyTakesItsFoldersAndPages() {
    novels.saveNovel(novel("Saga", 1, 1), false)
    val id = novels.findAllNovels().single().id
    val db = service.database
    // The originals are stored with values where other inserts pass null, and the copy below must
    // still read null sync ids for both its folder and its page.
    db.folderQueries.insertFolder(id, "Part 1", 1, 1, -1, 3, 0, 9, 0)
    val folderId = db.folderQueries.lastInsertRowId().executeAsOne()
    PageRepositoryImpl(service).savePage(Page(0, id, "text", "Chapter", 1, 1, folderId, 3, false, 8, 0, 0))

    novels.copyNovel(id)
    // The copy is the novel whose id differs from the original's; its name gains the suffix
    // "_コピー", Japanese for copy.
    val copy = novels.findAllNovels().single { it.id != id }
    val folder = db.folderQueries.selectAllByNovelId(copy.id).executeAsOne()
    val page = db.pageQueries.selectAllInNovel(copy.id).executeAsOne()
    assertEquals("Saga_コピー", copy.name)
    assertEquals(listOf("Part 1", null), listOf(folder.name, folder.syncId))
    // The copied page points at the copied folder's new id, not at the original folder.
    assertEquals(listOf("Chapter", folder.id, null), listOf(page.name, page.folderId, page.syncId))
  }
}
