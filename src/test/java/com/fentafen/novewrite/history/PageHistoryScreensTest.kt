/*
 * Runs the page-history screens end to end under Robolectric, using the app's real Koin graph and
 * database. openEditor saves a novel and a page, records two versions through PageHistoryUseCase,
 * and marks setup as done. It then stores the page id as the last opened page and launches
 * MainActivity with the last-page action. Typing in the editor then has to produce a third
 * version. openHistoryFromTheEditor builds on that through the editor's history menu. Each test
 * reads rows through rows() and the database through versions(). Results can arrive after the main
 * looper has gone idle, so waitFor polls with real sleeps.
 */
package com.fentafen.novewrite.history

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.history.PageHistoryDiffFragment
import com.fentafen.novewrite.android.ui.history.PageHistoryListAdapter
import com.fentafen.novewrite.android.ui.history.PageHistoryListFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageHistoryRepository
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The history screens as the editor opens them: a page saved in two earlier editing sessions, then
 * opened from the launcher's "last page" shortcut and typed into, so it has three versions.
 */
@RunWith(RobolectricTestRunner::class)
class PageHistoryScreensTest {
    @get:Rule
    val activities = StartedActivities()

    /**
     * Resolved when the test instance is built, so a Koin context must already be running by then.
     * The casts to the Impl classes here and in versions() throw ClassCastException if the graph
     * binds other classes.
     */
    private val koin = GlobalContext.get()
    private val pages = koin.get<PageUseCase>() as PageUseCaseImpl
    /**
     * Set by openEditor. Until then versions() would query page id 0.
     */
    private var pageId = 0L
    private lateinit var activity: MainActivity

    /**
     * Runs the tasks already queued on the paused main looper, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the fragment currently in the activity's container. The !! throws if the container
     * is empty.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * Gives the check 10 s of wall time. Each round idles the main looper, returns as soon as
     * check passes, and otherwise fails with `what` as the message once the deadline has passed.
     * It sleeps 20 ms between rounds so that background work can finish.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (check()) return
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Lists every version row stored for pageId and loads each full version by its originalId. It
     * returns their contents in the order the query gives, which the tests expect to be newest
     * first. The !! fails if a listed version can't be loaded.
     */
    private fun versions() = (koin.get<PageHistoryRepository>() as PageHistoryRepositoryImpl).database.pageHistoryQueries
        .selectPageHistoryShortContentAllByPageId(pageId).executeAsList()
        .map { koin.get<PageHistoryUseCase>().loadPageHistory(it.originalId)!!.content }

    /** Opens the editor on a page saved in two sessions and types into it: the third version. */
    private fun openEditor(): EditPageFragment {
        val app = RuntimeEnvironment.getApplication()
        koin.get<NovelRepository>().saveNovel(Novel(0, 0, "Saga", 1L, 1L, -1L, 0L, false, null, false), false)
        val history = koin.get<PageHistoryUseCase>()
        // Creates the page, sets its name and first content, and keeps the id that savePage
        // returns. All later lookups go through that id.
        pageId = pages.savePage(pages.createPage(1L, -1L).copy(name = "Chapter", content = "The cat sat."))
        history.savePageHistory(pages.getPage(pageId)!!, null)
        Thread.sleep(5)
        pages.savePage(pages.getPage(pageId)!!.copy(content = "The dog sat."))
        history.savePageHistory(pages.getPage(pageId)!!, null)
        Thread.sleep(5)
        // Without this flag MainActivity opens the tutorial instead of a working screen.
        // PremiumScreenTest's tutorial test relies on that.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
        // The preferences file is named after MainActivity's class name with the package prefix
        // removed. For example, with package com.fentafen.novewrite it becomes
        // android.ui.MainActivity. LAST_OPEN_PAGE holds the page that the last-page action opens.
        app.getSharedPreferences(MainActivity::class.java.name.removePrefix(app.packageName + "."), Context.MODE_PRIVATE).edit().putLong("LAST_OPEN_PAGE", pageId).commit()
        activity = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastpage")).setup().get()
        idle()
        val editor = screen() as EditPageFragment
        // No explicit save follows this append. The assertion two lines down expects typing alone,
        // once the looper is idled, to record the third version.
        editor.binding!!.contentEdit.text.append(" Then it slept.")
        idle()
        assertEquals(listOf("The dog sat. Then it slept.", "The dog sat.", "The cat sat."), versions())
        return editor
    }

    /** The list's rows, laid out tall enough for all of them to be bound. */
    private fun rows(list: RecyclerView): List<PageHistoryListAdapter.Holder> {
        // Forces a 1080×20000 px exact layout so that every adapter position is bound.
        // findViewHolderForAdapterPosition returns null for an unbound position, and the cast to
        // Holder would then fail.
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as PageHistoryListAdapter.Holder }
    }

    /**
     * Uses the same forced layout as rows(), but for lists whose item views are plain TextViews.
     * It returns their text in adapter order.
     */
    private fun lines(list: RecyclerView): List<String> {
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20_000)
        return (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
    }

    private fun openHistoryFromTheEditor(): PageHistoryListFragment {
        openEditor()
        // The list fills asynchronously, so the next step waits until all three versions are in
        // the adapter before returning.
        shadowOf(activity).clickMenuItem(R.id.history)
        idle()
        val list = screen() as PageHistoryListFragment
        waitFor("the versions are listed") { list.binding.listView.adapter!!.itemCount == 3 }
        return list
    }

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)!!

    /**
     * Looks the dialog up by tag in the host's child fragments and clicks its positive button. The
     * caller must idle first so that the dialog exists, or the cast fails.
     */
    private fun confirm(host: Fragment, tag: String) {
        val dialog = host.childFragmentManager.findFragmentByTag(tag) as SimpleDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theHistoryListOpensFromTheEditorMenuAndFromSettings() {
        val list = openHistoryFromTheEditor()
        // Each row's countText shows that version's content, newest first. pageText shows the page
        // name on all three rows.
        assertEquals(listOf("The dog sat. Then it slept.", "The dog sat.", "The cat sat."),
            rows(list.binding.listView).map { it.binding.countText.text.toString() })
        assertEquals(List(3) { "Chapter" }, rows(list.binding.listView).map { it.binding.pageText.text.toString() })

        // Pops back to the novel list. The assertTrue stops the loop with a failure if the back
        // stack runs out before NovelListFragment is on top.
        while (screen() !is NovelListFragment) assertTrue(activity.supportFragmentManager.popBackStackImmediate())
        shadowOf(activity).clickMenuItem(R.id.setting)
        idle()
        (screen() as SettingFragment).binding.openHistory.performClick()
        idle()
        val all = screen() as PageHistoryListFragment
        waitFor("every page's versions are listed") { all.binding.listView.adapter!!.itemCount == 3 }
        val row = rows(all.binding.listView)[0].binding
        // In the list opened from settings, the first row shows the novel name in pageText and the
        // page name in dateText.
        assertEquals("Saga" to "Chapter", row.pageText.text.toString() to row.dateText.text.toString())
        assertEquals(View.VISIBLE, row.dateText.visibility)
    }

    @Test
    fun theDiffScreenShowsAVersionAgainstTheOneBeforeIt() {
        val list = openHistoryFromTheEditor()
        // Row 1 is the middle version, "The dog sat.".
        rows(list.binding.listView)[1].binding.primaryButton.performClick()
        idle()

        val diff = screen() as PageHistoryDiffFragment
        // The top list has no adapter until the diff has been computed, so its appearance marks
        // the end of loading.
        waitFor("the diff is shown") { diff.view<RecyclerView>(R.id.scroll_top).adapter != null }
        // The chosen version is shown on top and the version before it, "The cat sat.", below.
        // tv_diff_none stays hidden because the two differ.
        assertEquals(listOf("The dog sat."), lines(diff.view(R.id.scroll_top)))
        assertEquals(listOf("The cat sat."), lines(diff.view(R.id.scroll_bottom)))
        assertEquals(View.GONE, diff.view<View>(R.id.tv_diff_none).visibility)
    }

    @Test
    fun applyingAnOldVersionOverwritesThePage() {
        val list = openHistoryFromTheEditor()
        rows(list.binding.listView)[1].binding.primaryButton.performClick()
        idle()
        val diff = screen() as PageHistoryDiffFragment
        waitFor("the diff is shown") { diff.view<RecyclerView>(R.id.scroll_top).adapter != null }

        // The bottom button applies the older of the two versions. It takes effect only after the
        // "confirmApply" dialog is confirmed.
        diff.view<View>(R.id.btn_apply_bottom).performClick()
        idle()
        confirm(diff, "confirmApply")

        // The page's stored content is polled because it changes only after the confirmed apply
        // has finished.
        waitFor("the page holds the old version") { pages.getPage(pageId)!!.content == "The cat sat." }
    }

    @Test
    fun deletingAVersionRemovesItFromTheListAndTheDatabase() {
        val list = openHistoryFromTheEditor()
        // The row's menu button shows the "deleteDialog" confirmation directly on the list
        // fragment.
        rows(list.binding.listView)[1].binding.menuButton.performClick()
        idle()
        confirm(list, "deleteDialog")

        waitFor("the list drops the version") { list.binding.listView.adapter!!.itemCount == 2 }
        // Only the middle version is removed. The other two keep their newest-first order both in
        // the database and in the list.
        assertEquals(listOf("The dog sat. Then it slept.", "The cat sat."), versions())
        assertEquals(listOf("The dog sat. Then it slept.", "The cat sat."),
            rows(list.binding.listView).map { it.binding.countText.text.toString() })
    }
}
