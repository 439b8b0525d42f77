/*
 * Runs SyncUseCaseImpl directly, without screens, through Install objects that each have their own
 * database and preferences, against an in-process SyncServer. Before each test a FirebaseAuth user
 * signs in with a Google credential. Its id token and uid go to every Install, so all installs in
 * a test share one account on the server. Tests write rows into one install, call sync or
 * startSyncAll, and check the result in another install's database or in the raw JSON the server
 * returns for the account.
 */
package com.fentafen.novewrite.cloud

import com.fentafen.novewrite.ResultWrapper
import com.fentafen.novewrite.model.ConflictSyncData
import com.fentafen.novewrite.repository.sync.SYNC_SERVER_PROPERTY
import com.fentafen.novewrite.usecase.HandleConflict
import com.fentafen.novewrite.usecase.HandleConflictResult
import com.fentafen.novewrite.usecase.InformationUseCaseImpl
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syncserver.SyncServer

/** The sync jobs over the app's repositories and a replacement server on a free local port. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    /**
     * Port 0 gives each test's server a free port. The server is stopped in stop().
     */
    private val server = SyncServer(0).start()
    private lateinit var token: String
    private lateinit var uid: String

    @Before
    fun signIn() {
        // Set before any sync call, so every repository and InformationUseCaseImpl reach this
        // server.
        System.setProperty(SYNC_SERVER_PROPERTY, "http://127.0.0.1:${server.port}")
        FirebaseAuth.getInstance().signInWithCredential(AuthCredential("google.com", "writer@example.com", null))
        val user = FirebaseAuth.getInstance().currentUser!!
        // The same token is both the X-Firebase-Auth header in serverRows and the token handed to
        // every sync call.
        token = user.getIdToken(false).result.token!!
        uid = user.uid
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /** A novel with a folder, a page in it, a theme, a plot, a template and a diary day, all new here. */
    private fun Install.write() {
        // Rows go in by dependency: the novel, then the folder with its id, then the page with
        // both ids. Each executeAsOne needs the install to be empty before.
        db.novelQueries.insert(1L, "Novel", 10L, 20L, -1L, 0L, 0L, null, 0L)
        val novelId = db.novelQueries.selectAll().executeAsOne().id
        db.folderQueries.insertFolder(novelId, "Part 1", 10L, 20L, -1L, 0L, 0L, null, 1L)
        val folderId = db.folderQueries.selectAll().executeAsOne().id
        db.pageQueries.insert(novelId, "Once upon a time", "Chapter 1", 10L, 20L, folderId, 0L, 0L, null, 1L, 0L)
        db.themeQueries.insertTheme("Hero", "brave", novelId, 1L, 0L, 0L, 20L, null)
        db.plotQueries.insertPlot(novelId, 0L, "Act 1", "meeting", 1L, 0L, 0L, 20L, null)
        db.templateTextQueries.insertTemplateText("「」", 20L, 0L, 0L, null)
        // A diary day with count 1200, the value later looked for on the server and in a second
        // install.
        db.novelDiaryQueries.insertDiary(86_400_000L, 1200L, 3600L, 0L, null, 0L, null)
    }

    private fun serverRows(kind: String): String {
        val connection = URL("http://127.0.0.1:${server.port}/auth/$kind?lastFetchTime=0").openConnection() as HttpURLConnection
        // Sending the signed-in user's token makes the server return that account's rows.
        connection.setRequestProperty("X-Firebase-Auth", token)
        return connection.inputStream.readBytes().decodeToString()
    }

    @Test
    fun syncUpSendsNovelsAndTheirContents() {
        val first = Install("a_", token, uid)
        first.write()
        first.sync()

        assertTrue(serverRows("novels").contains("\"name\":\"Novel\""))
        assertTrue(serverRows("pages").contains("Once upon a time"))
        // Each kind is checked for a value only it holds. The kind is the assertion message, so a
        // failure names it.
        listOf("folders" to "Part 1", "themes" to "Hero", "plots" to "Act 1", "templatetexts" to "「」", "diaries" to "1200")
            .forEach { (kind, value) -> assertTrue(kind, serverRows(kind).contains(value)) }
        // The synced page's status_flag is 3 after the upload.
        assertEquals(3L, first.page("Chapter 1").status_flag)
    }

    @Test
    fun aSecondSyncKeepsOneDiaryDayWithTheWordsWrittenSince() {
        val first = Install("a_", token, uid).apply { write(); sync() }
        val day = first.db.novelDiaryQueries.selectAll().executeAsOne()
        // Only the count changes, to 1500. The day's time, syncId, status and timestamp are passed
        // back as stored.
        first.db.novelDiaryQueries.updateDiary(1500L, day.time, day.syncId, day.status_flag, day.modifiedTimestamp, day.id)

        // the second pass fetches the day it sent back from the server
        first.sync()

        // Still exactly one diary row, now counting 1500. The day fetched back from the server
        // neither added a second row nor restored 1200.
        assertEquals(1500L, first.db.novelDiaryQueries.selectAll().executeAsOne().count)
        assertTrue(serverRows("diaries").contains("1500"))
    }

    @Test
    fun syncDownFillsASecondEmptyInstall() {
        Install("a_", token, uid).apply { write(); sync() }

        val second = Install("b_", token, uid)
        // startSyncAll is called on an empty install, answering any conflict with the server's
        // copy.
        runBlocking { second.sync.startSyncAll(object : HandleConflict {
            override suspend fun handleConflict(serverData: ConflictSyncData, localData: ConflictSyncData) = HandleConflictResult.SELECT_SERVER
        }, token, uid) }

        val novel = second.db.novelQueries.selectAll().executeAsOne()
        val folder = second.db.folderQueries.selectAll().executeAsOne()
        assertEquals("Novel" to "Part 1", novel.name to folder.name)
        // The downloaded page points at this install's own novel and folder ids, not at whatever
        // ids the first install used.
        assertEquals(novel.id to folder.id, second.page("Chapter 1").let { it.novelId to it.folderId })
        assertEquals("brave", second.db.themeQueries.selectAllInNovel(novel.id).executeAsOne().content)
        assertEquals("Act 1", second.db.plotQueries.selectAllInNovel(novel.id).executeAsOne().name)
        assertEquals(1200L, second.db.novelDiaryQueries.selectAll().executeAsOne().count)
        // Each install has its own built-in quick-menu items; syncing doesn't bring the first's in twice.
        assertEquals(listOf("ルビ", "傍点", "挿絵", "テンプレート", "「」", "()", "（）", "戻る", "進む"),
            second.db.editorMenuQueries.selectAll().executeAsList().map { it.label })
    }

    /** Both installs hold the synced page; the second edits it while the first's edit reaches the server. */
    private fun conflictingEdits(): Pair<Install, Install> {
        // first uploads its rows; second then syncs them down, so both hold the same page.
        val first = Install("a_", token, uid).apply { write(); sync() }
        val second = Install("b_", token, uid).apply { sync() }
        // Rewrites the content with modified time 30, later than the 20 the page was inserted
        // with.
        fun Install.edit(text: String) = page("Chapter 1").let {
            db.pageQueries.updatePage(it.id, it.novelId, text, it.createdDate, 30L, it.folderId, 1L, 0L, it.syncId, it.name, it.orderindex, it.server_update_date)
        }
        // second edits without syncing. first then edits and uploads, so the server's copy changes
        // under second's unsent edit.
        second.edit("second's text")
        first.edit("first's text")
        first.sync()
        return first to second
    }

    @Test
    fun conflictKeepingTheServerCopy() {
        val (_, second) = conflictingEdits()
        // seen collects each (server, local) pair the handler is asked about.
        val seen = mutableListOf<Pair<ConflictSyncData, ConflictSyncData>>()
        second.sync(HandleConflictResult.SELECT_SERVER, seen)

        // Exactly one conflict was raised, with first's text as the server side and second's as
        // the local side.
        assertEquals(listOf("first's text" to "second's text"), seen.map { it.first.content to it.second.content })
        assertEquals("first's text", second.page("Chapter 1").content)
    }

    @Test
    fun conflictKeepingTheLocalCopyUploadsIt() {
        val (_, second) = conflictingEdits()
        // Choosing the local copy keeps second's text in its database and uploads it.
        second.sync(HandleConflictResult.SELECT_LOCAL)

        assertEquals("second's text", second.page("Chapter 1").content)
        assertTrue(serverRows("pages").contains("second's text"))
    }

    @Test
    fun leaveCloudDeletesTheAccountDataAndTheLocalPages() {
        val first = Install("a_", token, uid).apply { write(); sync() }

        // deleteUser returns true here. Afterwards the account has no novels on the server and the
        // install has no pages.
        assertTrue(runBlocking { first.sync.deleteUser(token) })
        assertEquals("[]", serverRows("novels"))
        assertEquals(0, first.db.pageQueries.selectAll().executeAsList().size)
    }

    @Test
    fun informationListComesFromTheServer() {
        val connection = URL("http://127.0.0.1:${server.port}/informationList2").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"title":"Maintenance","date":"2026/12/20","abstract":"down on Sunday","message":"<b>down</b>","osType":0}""".toByteArray()) }
        assertEquals(200, connection.responseCode)

        // InformationUseCaseImpl is built with no arguments and still reads the notice posted to
        // this server.
        val result = runBlocking { InformationUseCaseImpl().getInfo() } as ResultWrapper.Success
        assertEquals(listOf("Maintenance"), result.data.map { it.title })
    }

    @Test
    fun apiVersionCheckReadsTheServersVersion() {
        server.apiVersion = 2
        // checkApiVersion returns the number the server reports, unchanged.
        assertEquals(2, runBlocking { Install("a_", token, uid).sync.checkApiVersion() })
    }
}
