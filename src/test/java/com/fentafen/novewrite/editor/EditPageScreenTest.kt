/*
 * Drives the editor end to end under Robolectric. A stored page is opened through MainActivity's
 * last-page intent. Typed text is checked against the stored page and its single history version.
 * A replace-all with an empty search word is checked to leave the body as it was. Each UI step is
 * followed by idling the main looper, so posted work runs before the asserts.
 */
package com.fentafen.novewrite.editor

import android.content.Intent
import android.os.Looper
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.start.saveLastPage
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditPageScreenTest {
    @get:Rule
    val activities = StartedActivities()


    /** The editor opened as the launcher's "last page" shortcut opens it: typing saves the page and keeps a version. */
    @Test
    fun typedTextIsSavedToThePageAndAVersionIsKept() {
        val koin = GlobalContext.get()
        // Taken from the same Koin graph the app uses, so reading the page back sees what the
        // editor wrote.
        val pages = koin.get<PageUseCase>() as PageUseCaseImpl
        // The page must be stored before the activity is built, because the intent names no page
        // and the editor shows "Once" straight away.
        val pageId = saveLastPage("Once")

        val activity = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastpage")).setup().get()
        // Idling lets the fragment transaction and the page load run, so the body holds "Once"
        // before the first assert.
        shadowOf(Looper.getMainLooper()).idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditPageFragment
        assertEquals("Once", editor.binding!!.contentEdit.text.toString())

        // The text is appended to the Editable directly, as typing would do, and the asserts after
        // the idle show the edit reached storage.
        editor.binding!!.contentEdit.text.append(" upon a time")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Once upon a time", pages.getPage(pageId)!!.content)
        // Versions are read straight from the history table by page id, so a count of one shows
        // that the append kept exactly one version.
        val versions = (koin.get<PageHistoryRepository>() as PageHistoryRepositoryImpl).database.pageHistoryQueries
            .selectPageHistoryShortContentAllByPageId(pageId).executeAsList()
        assertEquals(1, versions.size)
        // The row from the list query is resolved through loadPageHistory by its originalId, so
        // the full stored content can be compared.
        assertEquals("Once upon a time", koin.get<PageHistoryUseCase>().loadPageHistory(versions[0].originalId)!!.content)

        // 全て置換 with no search word leaves the text as it is
        editor.binding!!.bodyEdit.setText("X")
        editor.binding!!.buttonC.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Once upon a time", editor.binding!!.contentEdit.text.toString())
    }
}
