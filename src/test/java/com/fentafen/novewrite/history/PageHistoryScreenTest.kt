/*
 * Stores a novel and a page, writes versions through PageHistoryUseCaseImpl, and checks them
 * through the history list and diff view models. The checks cover list order, diff highlighting,
 * restoring an older version, the changed-line offsets and the cap on kept versions. Each test
 * instance builds its own database from the application context.
 */
package com.fentafen.novewrite.history

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.ui.history.PageHistoryDiffViewModel
import com.fentafen.novewrite.android.ui.history.PageHistoryViewModel
import com.fentafen.novewrite.data.DatabaseDriverFactory
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page's saved versions are listed by the history screen's view model and its diff marks the change. */
@RunWith(RobolectricTestRunner::class)
class PageHistoryScreenTest {
  private val service = DatabaseServiceImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
  private val novels = NovelRepositoryImpl(service)
  private val pages = PageRepositoryImpl(service)
  private val useCase = PageHistoryUseCaseImpl(PageHistoryRepositoryImpl(service), pages, novels)

  /**
   * Joins the text under each BackgroundColorSpan, comma-separated, so an assert can name exactly
   * which words the diff highlighted.
   */
  private fun marked(text: Spanned) =
      text.getSpans(0, text.length, BackgroundColorSpan::class.java).joinToString { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }

  @Test
  fun savedVersionsAreListedAndTheDiffMarksTheChange() = runBlocking {
    novels.saveNovel(Novel(0, 1, "Saga", 1, 1, -1, 0, false, null, false), false)
    val page = Page(0, novels.findAllNovels().single().id, "The cat sat.", "Page", 1, 1, -1, 0, false, null, 0, 0)
    val pageId = pages.savePage(page)
    useCase.savePageHistory(page.copy(id = pageId), null)
    // The pause puts time between the two saves before the list is checked newest first.
    Thread.sleep(5)
    useCase.savePageHistory(page.copy(id = pageId, content = "The dog sat."), null)

    val listed = PageHistoryViewModel(useCase, SavedStateHandle(mapOf("page_id" to pageId))).items.first()
    // Newest first: the dog version was saved second.
    assertEquals(listOf("The dog sat.", "The cat sat."), listed.map { it.content })
    // Without page_id, the view model still lists both versions.
    assertEquals(2, PageHistoryViewModel(useCase, SavedStateHandle()).items.first().size)

    // top is the newer version and bottom the older. oldLines holds the top text and newLines the
    // bottom, each with only the changed word highlighted.
    val diff = PageHistoryDiffViewModel(useCase, SavedStateHandle(mapOf("top_id" to listed[0].id, "bottom_id" to listed[1].id)))
    // The state may pass through others first, so the flow is awaited until it reaches Diff and
    // fails after five seconds.
    val state = withTimeout(5000) { diff.screenState.first { it is PageHistoryDiffViewModel.ScreenState.Diff } }
        as PageHistoryDiffViewModel.ScreenState.Diff
    assertTrue(state.hasChanges)
    assertEquals("The dog sat." to "dog", state.oldLines[0].toString() to marked(state.oldLines[0]))
    assertEquals("The cat sat." to "cat", state.newLines[0].toString() to marked(state.newLines[0]))

    // applyHistory(false) writes the bottom version, the cat text, back to the page.
    diff.applyHistory(false)
    assertEquals("The cat sat.", pages.findById(pageId)!!.content)

    // The arrows go to the changed line on each side, here the third.
    val longer = page.copy(id = pageId, content = "One.\nTwo.\nThe cat sat.\nEnd.")
    useCase.savePageHistory(longer, null)
    Thread.sleep(5)
    useCase.savePageHistory(longer.copy(content = "One.\nTwo.\nThe dog sat.\nEnd."), null)
    val versions = PageHistoryViewModel(useCase, SavedStateHandle(mapOf("page_id" to pageId))).items.first()
    val lines = (withTimeout(5000) {
      PageHistoryDiffViewModel(useCase, SavedStateHandle(mapOf("top_id" to versions[0].id, "bottom_id" to versions[1].id)))
          .screenState.first { it is PageHistoryDiffViewModel.ScreenState.Diff }
    } as PageHistoryDiffViewModel.ScreenState.Diff)
    // Both sides report only index 2, the third line, which is the one that changed.
    assertEquals(listOf(2) to listOf(2), lines.newLineOffsets to lines.oldLineOffsets)
  }

  @Test
  fun pastAHundredVersionsTheOldestIsDeleted() {
    novels.saveNovel(Novel(0, 1, "Saga", 1, 1, -1, 0, false, null, false), false)
    val page = Page(0, novels.findAllNovels().single().id, "v0", "Page", 1, 1, -1, 0, false, null, 0, 0)
    val pageId = pages.savePage(page)
    // The first save returns the stored version, which is kept so the test can check it is the one
    // removed.
    val oldest = useCase.savePageHistory(page.copy(id = pageId), null)!!
    Thread.sleep(5)
    (1..100).forEach { useCase.savePageHistory(page.copy(id = pageId, content = "v$it"), null) }

    val left = PageHistoryRepositoryImpl(service).database.pageHistoryQueries.selectPageHistoryShortContentAll().executeAsList()
    // One hundred versions remain after 101 saves, and the earliest is not among them.
    assertEquals(100, left.size)
    assertTrue(left.none { it.originalId == oldest.id })
  }
}
