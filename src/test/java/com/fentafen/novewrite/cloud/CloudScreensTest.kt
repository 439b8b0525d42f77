/*
 * Drives MainActivity under Robolectric against an in-process SyncServer, signing in to
 * FirebaseAuth through the KickoffActivity screen. setUp points the sync code at the server and
 * marks setup done. Each test then calls start, reaches the login screen with openLogin, and signs
 * in with signIn. Sync and network work run off the main thread, and the main looper only advances
 * when idled, so tests wait with waitFor. The server's state is read back as raw JSON from its
 * auth endpoints, and the local state straight from the database the app's Koin graph holds.
 */
package com.fentafen.novewrite.cloud

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.SyncHandleConflictDialog
import com.fentafen.novewrite.android.ui.novels.list.InformationDialog
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.android.ui.setting.login.LeaveCloudFragment
import com.fentafen.novewrite.android.ui.setting.login.LoginFragment
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.model.PurchaseSetting
import com.fentafen.novewrite.novewrite
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.sync.SYNC_SERVER_PROPERTY
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.usecase.HandleConflictResult
import com.fentafen.novewrite.usecase.SyncUseCase
import com.firebase.ui.auth.KickoffActivity
import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import syncserver.SyncServer

/**
 * The cloud screens as the app joins them: settings → the login screen, the sign-in screen's result,
 * the sync buttons, the conflict dialog, the leave screen and the information dialog, against the
 * replacement server on a free local port. A second install (its own database file and
 * preferences) stands for the user's other device.
 */
@RunWith(RobolectricTestRunner::class)
class CloudScreensTest {
    /**
     * Activities are built through this rule (see start) rather than through Robolectric directly.
     */
    @get:Rule
    val activities = StartedActivities()

    /**
     * Port 0 lets the server take a free port, which server.port gives for every URL. JUnit makes
     * a new instance per test, so each test gets its own server, stopped in tearDown.
     */
    private val server = SyncServer(0).start()
    private val app = RuntimeEnvironment.getApplication()
    private val koin = GlobalContext.get()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * This is a getter because MainActivity is recreated after a successful sync, so a stored
     * reference would point at the old activity.
     */
    private val activity get() = controller.get()
    /**
     * This is the database of the app's own Koin graph, so rows written here are what the screens
     * load and sync.
     */
    private val db: novewrite get() = (koin.get<DatabaseService>() as DatabaseServiceImpl).database

    @Before
    fun setUp() {
        // This must be set before start so the app's sync calls go to this server's port.
        System.setProperty(SYNC_SERVER_PROPERTY, "http://127.0.0.1:${server.port}")
        // Marks setup as completed in the preferences so each test begins past any first-run
        // setup. commit writes synchronously, before the activity starts.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("flutter.setup_completed", true).commit()
    }

    @After
    fun tearDown() {
        // FirebaseAuth.getInstance() is shared across tests, so signing out keeps one test's user
        // from carrying into the next.
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /**
     * Robolectric's main looper runs posted work only when idled, so every UI step below is
     * followed by this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Drains the main looper, then checks, and sleeps 20 ms between tries. It fails with the
     * message what once 20 s have passed. Work from other threads only shows in the views after
     * its posted callbacks run on the idled looper.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            idle()
            if (check()) return
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun start() {
        // setup() takes the activity through create, start and resume. The idle then runs posted
        // fragment transactions so screen() finds the first screen.
        controller = activities.build(MainActivity::class.java).setup()
        idle()
    }

    /**
     * The !! makes an empty container fail at once instead of on a later cast.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * The view type comes from the call site, e.g. login.view<TextView>(id), and !! fails at once
     * on a missing id.
     */
    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)!!

    /** The cloud plan, as a purchase leaves it in the preferences. */
    private fun pay() = (koin.get<PreferenceRepository>() as PreferenceRepositoryImpl).save(PurchaseSetting(PurchaseHistory(listOf(
        PurchaseHistoryItem(1, "receipt", "com.fentafen.novewrite.cloudplan", System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000, false)))))

    /**
     * Inserts one novel and its page "Chapter 1". single() needs the database to hold no other
     * novel, so this runs once per database.
     */
    private fun novewrite.write(content: String) {
        novelQueries.insert(1L, "Novel", 10L, 20L, -1L, 0L, 0L, null, 0L)
        val novelId = novelQueries.selectAll().executeAsList().single().id
        pageQueries.insert(novelId, content, "Chapter 1", 10L, 20L, -1L, 0L, 0L, null, 1L, 0L)
    }

    /**
     * Null until a page named "Chapter 1" exists, which the download tests poll for.
     */
    private fun novewrite.page() = pageQueries.selectAll().executeAsList().singleOrNull { it.name == "Chapter 1" }

    /**
     * Rewrites the stored page's content with the current time as modified date, carrying its ids,
     * name, order and server date over unchanged.
     */
    private fun novewrite.edit(text: String) = page()!!.let {
        pageQueries.updatePage(it.id, it.novelId, text, it.createdDate, System.currentTimeMillis(), it.folderId, 1L, 0L, it.syncId, it.name, it.orderindex, it.server_update_date)
    }

    /**
     * lastFetchTime=0 asks for every row of the kind. The JSON comes back as plain text, which the
     * tests search with contains.
     */
    private fun serverRows(kind: String): String {
        val connection = URL("http://127.0.0.1:${server.port}/auth/$kind?lastFetchTime=0").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Firebase-Auth", "test")
        return connection.inputStream.readBytes().decodeToString()
    }

    /** Settings (from the list's menu) → the cloud row. */
    private fun openLogin(): LoginFragment {
        // clickMenuItem fires the list's menu item directly, without opening the overflow menu.
        shadowOf(activity).clickMenuItem(R.id.setting)
        idle()
        (screen() as SettingFragment).binding.btnLogin.performClick()
        idle()
        return screen() as LoginFragment
    }

    /** The login button opens the sign-in screen; choosing Google there hands its result back. */
    private fun signIn(login: LoginFragment) {
        // The login button starts the sign-in screen for a result. Robolectric records that intent
        // instead of launching it, so the test builds KickoffActivity itself from the intent.
        login.view<View>(R.id.btn_login).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(KickoffActivity::class.java.name, started.intent.component!!.className)
        val kickoff = Robolectric.buildActivity(KickoffActivity::class.java, started.intent).setup().get()
        val choices = (kickoff.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout)
        val buttons = (0 until choices.childCount).map { choices.getChildAt(it) as Button }
        // The provider buttons in this order, so index 1 is the Google button.
        assertEquals(listOf("apple.com", "google.com", "twitter.com"), buttons.map { it.text.toString() })
        buttons[1].performClick()
        assertTrue(kickoff.isFinishing)
        // Hands the finished kickoff's result to MainActivity's registry under the recorded
        // request code, as the system would once the activity finishes.
        activity.activityResultRegistry.dispatchResult(started.requestCode, shadowOf(kickoff).resultCode, shadowOf(kickoff).resultIntent)
        idle()
    }

    /** A finished sync rebuilds the activity (MainActivity is recreated on success). */
    private fun syncDone(before: MainActivity) =
        waitFor("the sync ends and the activity is rebuilt") { activity !== before && !koin.get<SyncUseCase>().isSyncing.value }

    /** The toolbar's sync button (ThemeFragment's menu). */
    private fun pressSync() {
        idle()
        // The sync item draws its own action view, so the click goes to that view rather than
        // through the menu.
        val item = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.sync)
        // A hidden sync button fails here instead of as a silent no-op click.
        assertTrue(item.isVisible)
        item.actionView!!.performClick()
        idle()
    }

    @Test
    fun signingInThroughTheLoginScreenAndOut() {
        start()
        val login = openLogin()
        // Before sign-in the info text is the login_info_before string.
        assertEquals(app.getString(R.string.login_info_before), login.view<TextView>(R.id.tv_login_info).text.toString())

        signIn(login)

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("google.com", user.providerData.single().providerId)
        // After sign-in it is login_info formatted with "Google" and an empty second argument.
        assertEquals(app.getString(R.string.login_info, "Google", ""), login.view<TextView>(R.id.tv_login_info).text.toString())
        assertEquals(View.VISIBLE, login.view<View>(R.id.btn_logout).visibility)
        assertEquals(View.GONE, login.view<View>(R.id.btn_login).visibility)
        // Unpaid: the sync buttons stay hidden and no sync starts
        assertEquals(View.GONE, login.view<View>(R.id.btn_sync).visibility)
        assertEquals(View.GONE, login.view<View>(R.id.btn_sync_all).visibility)

        login.view<View>(R.id.btn_logout).performClick()
        // Signing out finishes asynchronously, so the test waits for the text to revert before
        // checking the user.
        waitFor("signed out") { login.view<TextView>(R.id.tv_login_info).text.toString() == app.getString(R.string.login_info_before) }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(View.VISIBLE, login.view<View>(R.id.btn_login).visibility)
    }

    @Test
    fun syncUpOnSignInAndFromTheToolbarSyncButton() {
        // The page and the paid plan are in place before start, so signing in alone starts the
        // first sync.
        db.write("Once upon a time")
        pay()
        start()
        val first = activity
        signIn(openLogin())

        // Sign-in alone starts the upload. No sync button is pressed before this wait.
        waitFor("the page reaches the server") { serverRows("pages").contains("Once upon a time") }
        syncDone(first)
        assertTrue(serverRows("novels").contains("\"name\":\"Novel\""))
        // After the upload the page's status_flag is 3, the same value CloudSyncTest checks after
        // a sync.
        assertEquals(3L, db.page()!!.status_flag)

        db.edit("Twice upon a time")
        // Captured after the first syncDone, because that sync replaced the activity.
        val second = activity
        pressSync()
        waitFor("the edit reaches the server") { serverRows("pages").contains("Twice upon a time") }
        syncDone(second)
    }

    @Test
    fun syncAllFillsAnEmptyInstallOnceThePlanIsPaid() {
        // A separate install with its own files first puts a page on the server, so this app's
        // database starts empty while the server does not.
        Install("b_", "other-device-token", "other-device").apply { db.write("Once upon a time"); sync(HandleConflictResult.SELECT_LOCAL) }
        start()
        val login = openLogin()
        signIn(login)
        // Signing in without the plan brings nothing down and keeps sync-all hidden.
        assertNull(db.page())
        assertEquals(View.GONE, login.view<View>(R.id.btn_sync_all).visibility)

        pay()
        // Paying after sign-in is picked up by the open screen, so the test waits for the buttons
        // instead of asserting at once.
        waitFor("the sync buttons show") { login.view<View>(R.id.btn_sync_all).visibility == View.VISIBLE }
        val before = activity
        login.view<View>(R.id.btn_sync_all).performClick()

        waitFor("the page comes down") { db.page() != null }
        syncDone(before)
        // executeAsOne fails unless exactly one novel came down.
        val novel = db.novelQueries.selectAll().executeAsOne()
        assertEquals("Novel", novel.name)
        // The downloaded page must point at the id of the novel row created in this database.
        assertEquals(novel.id to "Once upon a time", db.page()!!.let { it.novelId to it.content })
    }

    @Test
    fun aConflictAsksAndEachChoiceDoesWhatItSays() {
        // other is kept so it can keep editing and syncing the same page in each round.
        val other = Install("b_", "other-device-token", "other-device").apply { db.write("Once upon a time"); sync(HandleConflictResult.SELECT_LOCAL) }
        pay()
        start()
        val first = activity
        signIn(openLogin())
        waitFor("the page comes down") { db.page() != null }
        syncDone(first)

        // Round 1 answers the dialog with btn_server, round 2 with btn_app.
        for ((round, button) in listOf(1 to R.id.btn_server, 2 to R.id.btn_app)) {
            // The order sets up the conflict. The app edits but does not sync. other first syncs
            // to take the server's copy, then edits and uploads. The server's copy then differs
            // from the app's unsent edit of the same page.
            db.edit("app's text $round")
            other.sync()
            other.db.edit("other's text $round")
            other.sync()
            val before = activity
            pressSync()

            lateinit var dialog: SyncHandleConflictDialog
            // The dialog is a child fragment of the current screen. The wait lasts until its view
            // exists, because its text views are read next.
            waitFor("the conflict dialog shows") {
                screen().childFragmentManager.fragments.filterIsInstance<SyncHandleConflictDialog>().firstOrNull()
                    ?.takeIf { it.view != null }?.also { dialog = it } != null
            }
            assertEquals("other's text $round", dialog.view<TextView>(R.id.tv_server_content).text.toString())
            assertEquals("app's text $round", dialog.view<TextView>(R.id.tv_local_content).text.toString())
            dialog.view<View>(button).performClick()
            syncDone(before)
        }
        // Round 1 kept the server's copy; round 2 kept the app's and sent it up
        assertEquals("app's text 2", db.page()!!.content)
        waitFor("the app's copy reaches the server") { serverRows("pages").contains("app's text 2") }
        // Choosing the app's copy in round 2 replaced the other device's text on the server.
        assertFalse(serverRows("pages").contains("other's text 2"))
    }

    @Test
    fun leavingTheCloudDeletesTheAccountAndTheLocalPages() {
        // The account holds server data from another install, and this database also gets its own
        // page before start.
        Install("b_", "other-device-token", "other-device").apply { db.write("Once upon a time"); sync(HandleConflictResult.SELECT_LOCAL) }
        db.write("Local page")
        start()
        val login = openLogin()
        signIn(login)

        login.view<View>(R.id.btn_leave).performClick()
        idle()
        val leave = screen() as LeaveCloudFragment
        // Leave stays disabled until the confirm checkbox is ticked.
        assertFalse(leave.view<View>(R.id.btn_leave).isEnabled)
        leave.view<CheckBox>(R.id.chk_confirm).isChecked = true
        assertTrue(leave.view<View>(R.id.btn_leave).isEnabled)
        leave.view<View>(R.id.btn_leave).performClick()

        waitFor("the account is gone") { FirebaseAuth.getInstance().currentUser == null }
        waitFor("back on the login screen") { screen() is LoginFragment }
        // After leaving, the server returns an empty JSON array of novels for the account, and no
        // local page is left.
        assertEquals("[]", serverRows("novels"))
        assertEquals(0, db.pageQueries.selectAll().executeAsList().size)
    }

    @Test
    fun theInformationListShowsTheServersNotices() {
        // Posts one notice as JSON to the server's information endpoint before the app starts, so
        // the list loads it on start.
        val connection = URL("http://127.0.0.1:${server.port}/informationList2").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"title":"Maintenance","date":"2026/12/20","abstract":"down on Sunday","message":"<b>down</b>","osType":0}""".toByteArray()) }
        assertEquals(200, connection.responseCode)

        start()
        val list = screen() as NovelListFragment
        // The notice arrives asynchronously. Its abstract fills tv_info once the info area shows.
        waitFor("the notice shows on the list") { list.view<View>(R.id.info_area).visibility == View.VISIBLE }
        assertEquals("down on Sunday", list.view<TextView>(R.id.tv_info).text.toString())

        list.view<View>(R.id.btn_open_info).performClick()
        idle()
        val dialog = list.childFragmentManager.fragments.filterIsInstance<InformationDialog>().single()
        val rows = dialog.view<RecyclerView>(R.id.recycler_view)
        // The RecyclerView lays out no rows under Robolectric until it is measured and laid out by
        // hand. 1080×5000 EXACTLY leaves room for the row, so findViewHolderForAdapterPosition(0)
        // returns it.
        rows.requestLayout()
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 5000)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Maintenance", row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("2026/12/20", row.findViewById<TextView>(R.id.tv_date)!!.text.toString())
        // The message was posted as "<b>down</b>", but the row's text holds only "down", without
        // the tags.
        assertEquals("down", row.findViewById<TextView>(R.id.tv_message)!!.text.toString())
    }

    @Test
    fun anOutdatedApiVersionStopsTheSyncWithAnUpdateDialog() {
        // With the server reporting API version 2, the app stops the sync and shows an update
        // dialog instead.
        server.apiVersion = 2
        db.write("Once upon a time")
        pay()
        start()
        signIn(openLogin())

        waitFor("the update dialog shows") {
            // Matches the dialog by part of its message among all dialogs Robolectric recorded,
            // counting only one still showing.
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().any { dialog ->
                dialog.isShowing && dialog.findViewById<TextView>(android.R.id.message)?.text?.contains("アプリバージョンが古い") == true
            }
        }
        assertFalse(serverRows("pages").contains("Once upon a time"))
        // Nothing was uploaded, and the page never reached the synced status_flag 3.
        assertTrue(db.page()!!.status_flag != 3L)
    }
}
