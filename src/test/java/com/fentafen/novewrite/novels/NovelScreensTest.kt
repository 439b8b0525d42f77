/*
 * Drives the novel list under Robolectric on a tablet-sized screen. Novels are saved through
 * NovelRepositoryImpl before MainActivity starts with setup marked done. Helpers find rows among
 * the RecyclerView's attached children by title, tap buttons inside them, answer SimpleDialogs by
 * tag, and drive EditNovelFragment. waitFor polls because repository work posts its results back
 * to the main thread later. The last test starts a local SyncServer, posts a notice into it, and
 * points the app at it through a system property. The finally block clears that property and stops
 * the server.
 */
package com.fentafen.novewrite.novels

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog
import com.fentafen.novewrite.android.ui.novels.edit.EditNovelFragment
import com.fentafen.novewrite.android.ui.novels.list.InformationDialog
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.android.ui.novels.list.NovelListSettingDialog
import com.fentafen.novewrite.android.ui.setting.UpdateDetailFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.sync.SYNC_SERVER_PROPERTY
import com.fentafen.novewrite.start.StartedActivities
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import syncserver.SyncServer

/** The novel list's jobs, from the list as the app opens it. */
@RunWith(RobolectricTestRunner::class)
// A tablet-sized screen, so that all the novels of a test are on screen at once.
@Config(qualifiers = "w1280dp-h800dp")
class NovelScreensTest {
    @get:Rule
    val activities = StartedActivities()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use resolves the repository from the Koin context that is current at that
     * moment.
     */
    private val novels get() = GlobalContext.get().get<NovelRepository>() as NovelRepositoryImpl

    /**
     * Moves the main looper's clock 20 ms forward and runs every task due by then. Posts delayed
     * by up to that much therefore run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The database work runs on Dispatchers.IO; the screen follows once its result is posted back. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Allows up to 250 rounds of 20 ms looper time plus a 20 ms sleep, about 5 s of wall time.
        // The final assertTrue checks once more, so a result that lands during the last sleep
        // still passes.
        repeat(250) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    /**
     * Every novel gets created and updated values of 1 unless a test passes others. The sort test
     * uses distinct updated values.
     */
    private fun store(name: String, created: Long = 1L, updated: Long = 1L) =
        novels.saveNovel(Novel(0, 0, name, created, updated, -1L, 0L, false, null, false), true)

    /**
     * Each call builds a new MainActivity, and the update-notice test relies on this by calling it
     * twice. The cast fails if the first screen isn't the novel list.
     */
    private fun start(): NovelListFragment {
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("flutter.setup_completed", true).commit()
        val activity = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        idle()
        return activity.screen() as NovelListFragment
    }

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun NovelListFragment.list() = requireView().findViewById<RecyclerView>(R.id.rv_list)!!

    /** The titles of the list's rows as they are shown, in their order. */
    private fun NovelListFragment.rows(): List<String> {
        idle()
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it)!! }
            .sortedBy { list.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.title)!!.text.toString() }
    }

    /**
     * single throws if no row or more than one row on screen has that title, so titles within a
     * test must be unique.
     */
    private fun NovelListFragment.row(title: String): View {
        val list = list()
        return (0 until list.childCount).map { list.getChildAt(it)!! }
            .single { it.findViewById<TextView>(R.id.title)!!.text.toString() == title }
    }

    private fun NovelListFragment.tap(title: String, button: Int) {
        row(title).findViewById<View>(button)!!.performClick()
        idle()
    }

    /**
     * Throws unless exactly one child fragment of type T is present.
     */
    private inline fun <reified T : DialogFragment> NovelListFragment.dialog(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * The caller passes which AlertDialog button to press, so a test can decline as well as
     * confirm.
     */
    private fun NovelListFragment.answer(tag: String, button: Int) {
        val dialog = childFragmentManager.findFragmentByTag(tag) as SimpleDialog
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        idle()
    }

    private fun MainActivity.editor() = screen() as EditNovelFragment

    private fun EditNovelFragment.title() = requireView().findViewById<TextView>(R.id.et_title)!!

    private fun EditNovelFragment.save() {
        requireView().findViewById<View>(R.id.btn_save)!!.performClick()
        idle()
    }

    @Test
    fun theListShowsTheStoredNovels() {
        store("First")
        store("Second")

        val list = start()

        // Sorted before comparing because both novels carry the same timestamps, so their order
        // isn't fixed.
        waitFor("the stored novels are listed") { list.rows().sorted() == listOf("First", "Second") }
        assertEquals(View.VISIBLE, list.list().visibility)
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.empty_area)!!.visibility)
    }

    @Test
    fun aNovelAddedWithATitleIsStoredAndListed() {
        val list = start()
        val activity = list.requireActivity() as MainActivity
        waitFor("an empty list offers to add one") {
            list.requireView().findViewById<View>(R.id.empty_area)!!.visibility == View.VISIBLE
        }

        // The add button sits in the empty area shown above.
        list.requireView().findViewById<View>(R.id.add_new)!!.performClick()
        idle()
        val editor = activity.editor()
        // A new novel starts on the first site that takes ruby.
        waitFor("the new novel is loaded") {
            editor.requireView().findViewById<Spinner>(R.id.sp_site_type)!!.selectedItemPosition == SiteType.allSites.indexOf(SiteType.NARO)
        }
        editor.title().text = "My Novel"
        editor.save()

        waitFor("the novel is stored") { novels.findAllNovels().map { it.name } == listOf("My Novel") }
        // The editor closes back to the same list fragment instance, not a new one.
        waitFor("the editor closes back to the list") { activity.screen() == list }
        waitFor("the list shows it") { list.rows() == listOf("My Novel") }
    }

    @Test
    fun editingANovelChangesItsTitleAndSite() {
        store("Draft")
        val list = start()
        val activity = list.requireActivity() as MainActivity
        waitFor("listed") { list.rows() == listOf("Draft") }

        list.tap("Draft", R.id.btn_edit)
        val editor = activity.editor()
        waitFor("the editor holds the novel") { editor.title().text.toString() == "Draft" }
        editor.title().text = "Final"
        editor.requireView().findViewById<Spinner>(R.id.sp_site_type)!!
            .setSelection(SiteType.allSites.indexOf(SiteType.KAKUYOMU))
        editor.save()

        waitFor("the change is stored") { novels.findAllNovels().single().name == "Final" }
        // targetSite stores the chosen SiteType's id.
        assertEquals(SiteType.KAKUYOMU.id, novels.findAllNovels().single().targetSite)
        waitFor("the list shows it") { activity.screen() == list && list.rows() == listOf("Final") }
    }

    @Test
    fun copyingANovelAddsItsCopy() {
        store("Story")
        val list = start()
        waitFor("listed") { list.rows() == listOf("Story") }

        list.tap("Story", R.id.btn_copy)
        // The copy is made only after copyDialog is confirmed. It is stored under the original
        // title with a suffix appended.
        list.answer("copyDialog", AlertDialog.BUTTON_POSITIVE)

        waitFor("the copy is stored") { novels.findAllNovels().map { it.name }.sorted() == listOf("Story", "Story_コピー") }
        waitFor("the list shows both") { list.rows().sorted() == listOf("Story", "Story_コピー") }
    }

    @Test
    fun deletingANovelWaitsForTheConfirmation() {
        store("Keep")
        store("Gone")
        val list = start()
        waitFor("listed") { list.rows().sorted() == listOf("Gone", "Keep") }
        val gone = novels.findAllNovels().single { it.name == "Gone" }

        list.tap("Gone", R.id.btn_delete)
        // The negative button changes nothing, and the check right after runs with no wait.
        list.answer("deleteDialog", AlertDialog.BUTTON_NEGATIVE)
        assertEquals(listOf("Gone", "Keep"), novels.findAllNovels().map { it.name }.sorted())

        list.tap("Gone", R.id.btn_delete)
        list.answer("deleteDialog", AlertDialog.BUTTON_POSITIVE)

        waitFor("the novel is gone from the list") { list.rows() == listOf("Keep") }
        // findAllNovels leaves out the deleted novel, while findById below still returns it.
        assertEquals(listOf("Keep"), novels.findAllNovels().map { it.name })
        // Kept but marked deleted, so a sync removes it on the server too.
        assertTrue(novels.findById(gone.id)!!.deleted)
    }

    @Test
    fun theListSettingsHideTheUpdateDateAndGatherTheButtonsInAMenu() {
        store("Story")
        val list = start()
        waitFor("listed") { list.rows() == listOf("Story") }

        list.requireView().findViewById<View>(R.id.btn_setting_novel)!!.performClick()
        idle()
        val dialog = list.dialog<NovelListSettingDialog>().dialog as AlertDialog
        // With chk_c cleared and chk_e set, the row is expected to hide tv_update, btn_copy and
        // btn_delete and to show tv_create and btn_menu.
        dialog.findViewById<CheckBox>(R.id.chk_c)!!.isChecked = false
        dialog.findViewById<CheckBox>(R.id.chk_e)!!.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val row = list.row("Story")
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_update)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_create)!!.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_copy)!!.visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_delete)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_menu)!!.visibility)
    }

    @Test
    fun theSortDialogReordersTheList() {
        // Updated values 30, 20 and 10 give a default order that differs from title order in both
        // directions.
        store("Bravo", updated = 30L)
        store("Alpha", updated = 20L)
        store("Charlie", updated = 10L)
        val list = start()
        // Newest update first by default.
        waitFor("listed") { list.rows() == listOf("Bravo", "Alpha", "Charlie") }
        val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

        list.requireView().findViewById<View>(R.id.btn_sort_novel)!!.performClick()
        idle()
        val choices = list.dialog<SortSelectDialog>().binding.rvList
        // Scrolls so that choice 2 is bound. findViewHolderForAdapterPosition returns null for an
        // unbound row.
        choices.scrollToPosition(2)
        idle()
        val titleRow = choices.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("タイトル", titleRow.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        titleRow.performClick()
        idle()

        waitFor("sorted by title, descending") { list.rows() == listOf("Charlie", "Bravo", "Alpha") }
        // The sort choice is stored as an Int in FlutterSharedPreferences. Here it is 4 after
        // picking the title choice, and 5 after the ascending toggle below.
        assertEquals(4, prefs.getInt("flutter.novel_sort", -1))

        list.requireView().findViewById<View>(R.id.btn_sort_novel)!!.performClick()
        idle()
        list.dialog<SortSelectDialog>().binding.ivAsc.performClick()
        idle()

        waitFor("sorted by title, ascending") { list.rows() == listOf("Alpha", "Bravo", "Charlie") }
        assertEquals(5, prefs.getInt("flutter.novel_sort", -1))
    }

    @Test
    fun theUpdateNoticeOnceOpenedStaysHidden() {
        val notice = start().requireView().findViewById<View>(R.id.update_info_area)!!
        assertEquals(View.VISIBLE, notice.visibility)
        notice.findViewById<View>(R.id.btn_open_update_info)!!.performClick()
        idle()
        assertTrue((notice.context as MainActivity).screen() is UpdateDetailFragment)

        // A fresh activity still hides the notice, so having opened it is kept beyond the activity
        // that showed it.
        assertEquals(View.GONE, start().requireView().findViewById<View>(R.id.update_info_area)!!.visibility)
    }

    @Test
    fun theListSettingThisListOnlyIsKeptWhenTheDialogReopens() {
        val list = start()
        fun open(): AlertDialog {
            list.requireView().findViewById<View>(R.id.btn_setting_novel)!!.performClick()
            idle()
            return list.dialog<NovelListSettingDialog>().dialog as AlertDialog
        }

        val dialog = open()
        dialog.findViewById<CheckBox>(R.id.chk_g)!!.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // The reopened dialog reads chk_g back as checked, so the setting was stored rather than
        // held only by the first dialog.
        assertTrue(open().findViewById<CheckBox>(R.id.chk_g)!!.isChecked)
    }

    @Test
    fun theInformationDialogListsTheServersNotices() {
        // Port 0 lets the system pick a free port, which is then read back from server.port.
        val server = SyncServer(0).start()
        try {
            val connection = URL("http://127.0.0.1:${server.port}/informationList2").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use {
                it.write("""{"title":"Maintenance","date":"2026/12/20","abstract":"down on Sunday","message":"<b>down</b> for an hour","osType":0}""".toByteArray())
            }
            assertEquals(200, connection.responseCode)
            // Set only after the notice is posted and before start(), so the app reaches this
            // server when it launches.
            System.setProperty(SYNC_SERVER_PROPERTY, "http://127.0.0.1:${server.port}")

            val list = start()
            val infoArea = list.requireView().findViewById<View>(R.id.info_area)!!
            waitFor("the newest notice is announced") { infoArea.visibility == View.VISIBLE }
            // The info area shows the notice's abstract.
            assertEquals("down on Sunday", infoArea.findViewById<TextView>(R.id.tv_info)!!.text.toString())

            infoArea.findViewById<View>(R.id.btn_open_info)!!.performClick()
            idle()
            val dialog = list.dialog<InformationDialog>()
            val notice = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
                .findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Maintenance", notice.findViewById<TextView>(R.id.tv_title)!!.text.toString())
            assertEquals("2026/12/20", notice.findViewById<TextView>(R.id.tv_date)!!.text.toString())
            // The message is shown with its HTML tags removed.
            assertEquals("down for an hour", notice.findViewById<TextView>(R.id.tv_message)!!.text.toString())

            dialog.requireView().findViewById<View>(R.id.close_button)!!.performClick()
            idle()
            assertTrue(list.childFragmentManager.fragments.none { it is InformationDialog })
        } finally {
            System.clearProperty(SYNC_SERVER_PROPERTY)
            server.stop()
        }
    }
}
