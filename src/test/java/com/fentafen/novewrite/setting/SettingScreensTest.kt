/*
 * Drives the settings screen as a user would. MainActivity is launched under Robolectric, the
 * setting item in its options menu is clicked, and each test taps through one job: theme, font,
 * about, update history, passcode, quick menu, backup and restore, or contact. Results are read
 * back from the app's SharedPreferences file, from the database that Koin provides, from the
 * views, and from Robolectric shadows for toasts, started activities and WebView content.
 * idleFrames runs pending work after each tap. waitFor polls wherever the app finishes on its own
 * timing, as with file copies, saves and restores.
 */
package com.fentafen.novewrite.setting

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.setting.AboutAppDialog
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import com.fentafen.novewrite.android.ui.setting.SettingFragment
import com.fentafen.novewrite.android.ui.setting.UiThemeSettingDialog
import com.fentafen.novewrite.android.ui.setting.UpdateDetailFragment
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreFragment
import com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog
import com.fentafen.novewrite.android.ui.setting.quickmenu.QuickMenuAdapter
import com.fentafen.novewrite.android.ui.setting.quickmenu.SettingQuickMenuFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.detail.PickedFiles
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.novewrite
import com.fentafen.novewrite.repository.sync.SYNC_SERVER_PROPERTY
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.start.idleFrames
import com.fentafen.novewrite.start.waitFor
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import syncserver.SyncServer

/** Each job of the settings screen, opened from the novel list's menu as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    /**
     * StartedActivities builds every activity the tests launch, here MainActivity and the licences
     * activity.
     */
    @get:Rule
    val activities = StartedActivities()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app keeps its settings in this preferences file under keys prefixed "flutter.", so the
     * test writes the setup flag and reads saved values there directly.
     */
    private val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    /**
     * Lazy, so the DatabaseService is looked up in Koin only at first use, which in each test
     * comes after openSettings has launched the activity.
     */
    private val database: novewrite by lazy { (GlobalContext.get().get<DatabaseService>() as DatabaseServiceImpl).database }
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so each use reads the controller's activity at that moment instead of capturing
     * one before openSettings sets the controller.
     */
    private val activity get() = controller.get()

    @After
    fun reset() {
        // The contact test points the app at a local server through this system property; clearing
        // it after every test keeps that address from reaching other tests.
        System.clearProperty(SYNC_SERVER_PROPERTY)
    }

    /**
     * Returns the fragment shown in the activity's container, or null if there is none.
     */
    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun openSettings(): SettingFragment {
        // commit() writes synchronously, so the flag is stored before the activity is built and
        // set up.
        prefs.edit().putBoolean("flutter.setup_completed", true).commit()
        controller = activities.build(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idleFrames()
        // Settings are opened through the options menu item, the way a user reaches them, rather
        // than by adding the fragment directly.
        shadowOf(activity).clickMenuItem(R.id.setting)
        idleFrames()
        return screen() as SettingFragment
    }

    private fun View.click(id: Int) {
        // A missing view fails the test at once through !!, and idleFrames lets the click's work
        // run before the caller checks anything.
        findViewById<View>(id)!!.performClick()
        idleFrames()
    }

    private fun DialogFragment.row(position: Int): RecyclerView.ViewHolder =
        requireView().findViewById<RecyclerView>(R.id.rv_list)!!.findViewHolderForAdapterPosition(position)!!

    private fun Fragment.confirm(tag: String) {
        ((childFragmentManager.findFragmentByTag(tag) as SimpleDialog).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFrames()
    }

    private fun PasscodeFragment.type(code: String) = code.forEach { digit ->
        binding.root.click(resources.getIdentifier("tv_$digit", "id", app.packageName))
    }

    @Test
    fun themeColourAndDarkModeAreSavedAndApplied() {
        val settings = openSettings()
        settings.binding.theme.performClick()
        idleFrames()
        val dialog = settings.childFragmentManager.findFragmentByTag("uiThemeSettingDialog") as UiThemeSettingDialog
        (dialog.row(2) as UiThemeSettingDialog.UiThemeAdapter.Holder).binding.btnSelect.performClick()
        idleFrames()
        dialog.requireView().click(R.id.btn_save)

        val colours = UiThemeColor.getThemeColorSets()[2]
        assertEquals(2, prefs.getInt("flutter.theme_color", -1))
        assertEquals(colours.primaryColor.toInt(), settings.binding.themeCurrentPrimary.backgroundTintList!!.defaultColor)
        assertEquals(colours.accentColor.toInt(), settings.binding.themeCurrentAccent.backgroundTintList!!.defaultColor)
        // The chosen primary colour must reach the activity's toolbar as well as the preview
        // swatches.
        assertEquals(colours.primaryColor.toInt(), (activity.findViewById<Toolbar>(R.id.toolbar)!!.background as ColorDrawable).color)

        // Dark mode is saved at once, and MainActivity sets the night mode from it: the activity is
        // recreated in the night configuration, the settings screen still open; off goes back.
        settings.binding.darkMode.performClick()
        idleFrames()
        assertTrue(prefs.getBoolean("flutter.theme_dark", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // The fragment is fetched again because the recreated activity holds a new one; its switch
        // and view model must still show dark mode and theme 2.
        val recreated = screen() as SettingFragment
        assertTrue(recreated.binding.darkModeCurrent.isChecked)
        assertEquals(2, recreated.mainAppViewModel.uiThemeFlow.value.themeIndex)

        recreated.binding.darkMode.performClick()
        idleFrames()
        assertFalse(prefs.getBoolean("flutter.theme_dark", true))
        assertEquals(Configuration.UI_MODE_NIGHT_NO, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun aChosenFontIsSavedAndShown() {
        val settings = openSettings()
        settings.binding.font.performClick()
        idleFrames()
        val dialog = settings.childFragmentManager.findFragmentByTag("font_setting") as FontChoiceDialog
        // Row 1 of the font list is the bundled M PLUS 1, saved under the value mplus1.
        dialog.row(1).itemView.performClick()
        idleFrames()
        dialog.requireView().click(R.id.btn_save)

        assertEquals("mplus1", prefs.getString("flutter.font", null))
        assertEquals("M PLUS 1", settings.binding.tvFontCurrent.text.toString())
        // The view model's typeface is no longer the default, so the font was loaded and applied.
        assertNotSame(Typeface.DEFAULT, settings.mainAppViewModel.typefaceFlow.value)
    }

    @Test
    fun aFontFilePickedFromTheDeviceIsCopiedAndChosen() {
        // Called before the screen opens; PickedFiles.uriOf below supplies the URI of each picked
        // file.
        PickedFiles.register()
        val settings = openSettings()
        settings.binding.font.performClick()
        idleFrames()
        val dialog = settings.childFragmentManager.findFragmentByTag("font_setting") as FontChoiceDialog
        val picked = File(app.cacheDir, "picked").apply { mkdirs() }
        fun pick(file: File) {
            // The last row of the font list starts the document picker, and the test answers that
            // request with the file's URI as if the user had chosen it.
            dialog.row(UiFont.fontList.size - 1).itemView.performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(PickedFiles.uriOf(file)))
        }

        // A name that is no font file is refused, and nothing is copied
        pick(File(picked, "notes.txt").apply { writeText("not a font") })
        // The refusal comes as a toast ("the font file is invalid") once the app has checked the
        // file, so the test waits for it.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "フォントファイルが不正です" }
        assertFalse(File(app.filesDir, "font/notes.txt").exists())

        // The bundled font is read from the module's source tree and copied under a new name, so
        // the app receives a real font file.
        pick(File("src/main/res/font/mplus1.ttf").copyTo(File(picked, "MyFont.ttf")))
        // The copy runs on its own timing, and the dialog's selected name changes only once the
        // file is in place.
        waitFor("the copy") { dialog.selectedFontName == "MyFont.ttf" }
        dialog.requireView().click(R.id.btn_save)

        assertTrue(File(app.filesDir, "font/MyFont.ttf").exists())
        assertEquals("MyFont.ttf", prefs.getString("flutter.font", null))
        // A font taken from a file is shown as "custom font" rather than by its file name.
        assertEquals("カスタムフォント", settings.binding.tvFontCurrent.text.toString())
        assertNotSame(Typeface.DEFAULT, settings.mainAppViewModel.typefaceFlow.value)

        // the update detail page takes its font from the copied file
        settings.binding.updateHistory.performClick()
        idleFrames()
        val page = shadowOf((screen() as UpdateDetailFragment).requireView() as WebView).lastLoadDataWithBaseURL.data
        // The update history page's HTML refers to the copied font by its file URI, so its text
        // uses the chosen font as well.
        assertTrue(page.contains("url(\"${Uri.fromFile(File(app.filesDir, "font/MyFont.ttf"))}\")"))
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicences() {
        val settings = openSettings()
        settings.binding.aboutApp.performClick()
        idleFrames()
        val about = settings.childFragmentManager.fragments.filterIsInstance<AboutAppDialog>().single()
        // The dialog must show version 2.1.0, the same value the update history page and the
        // contact message carry.
        assertEquals("2.1.0", about.requireView().findViewById<TextView>(R.id.version_text_view)!!.text.toString())

        about.requireView().click(R.id.license_btn_devs)
        val licences = shadowOf(activity).nextStartedActivity
        assertEquals(OssLicensesMenuActivity::class.java.name, licences.component!!.className)
        // The licences activity is built from the started intent and set up, and its visible text
        // must list libraries the app uses.
        val shown = shadowOf(activities.build(OssLicensesMenuActivity::class.java, licences).setup().get().window.decorView).innerText()
        assertTrue(shown.contains("Koin") && shown.contains("SQLDelight"))
        about.requireView().click(R.id.moreapps_button)
        // The other button closes the about dialog.
        assertTrue(settings.childFragmentManager.fragments.none { it is AboutAppDialog })
    }

    @Test
    fun updateDetailShowsTheUpdateHistoryInTheThemeColours() {
        val settings = openSettings()
        settings.binding.updateHistory.performClick()
        idleFrames()

        val page = shadowOf((screen() as UpdateDetailFragment).requireView() as WebView).lastLoadDataWithBaseURL.data
        // The page must contain the 2.1.0 entry and the 14px font size, and both markers must be
        // gone, which shows the template's colour placeholders were filled in.
        assertTrue(page.contains("<h2>2.1.0</h2>"))
        assertTrue(page.contains("font-size: 14px;"))
        assertFalse(page.contains("#link-textcolor") || page.contains("body-background"))
    }

    @Test
    fun passcodeIsSetOnlyWhenConfirmedThenTurnedOffAndChanged() {
        val settings = openSettings()
        settings.binding.passcode.performClick()
        idleFrames()
        var passcode = screen() as PasscodeFragment
        // Two entries that differ leave the passcode screen open and save nothing.
        passcode.type("1234")
        passcode.type("5678")
        assertSame(passcode, screen())
        assertNull(prefs.getString("flutter.passcode", null))

        // A first entry followed by a matching confirmation saves the code and returns to the
        // settings screen with the switch on.
        passcode.type("1234")
        passcode.type("1234")
        assertSame(settings, screen())
        assertEquals("1234", prefs.getString("flutter.passcode", null))
        assertTrue(settings.binding.passcodeCurrent.isChecked)

        // Tapping the row while a passcode is set clears it at once, without opening the passcode
        // screen.
        settings.binding.passcode.performClick()
        idleFrames()
        assertNull(prefs.getString("flutter.passcode", null))
        assertFalse(settings.binding.passcodeCurrent.isChecked)

        // Setting a passcode again afterwards works the same way as the first time.
        settings.binding.passcode.performClick()
        idleFrames()
        passcode = screen() as PasscodeFragment
        passcode.type("9999")
        passcode.type("9999")
        assertEquals("9999", prefs.getString("flutter.passcode", null))
        assertTrue(settings.binding.passcodeCurrent.isChecked)
    }

    @Test
    fun quickMenuItemsAreAddedReorderedAndRemoved() {
        val settings = openSettings()
        settings.binding.editQuickMenu.performClick()
        idleFrames()
        val menu = screen() as SettingQuickMenuFragment
        // Rows are found by label rather than by position, since the built-in items come first.
        val list = menu.binding.rvList
        // The list laid out tall enough for all its rows (the install's built-in items come first)
        fun row(label: String): QuickMenuAdapter.Holder {
            // Forces a 1080 × 5000 layout before each lookup, so every row has a bound view holder
            // and the holders reflect the latest order; RecyclerView only binds rows inside its
            // bounds.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5000)
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as QuickMenuAdapter.Holder }
                .first { it.binding.label.text.toString() == label }
        }
        // A built-in item (from the install) can't be edited or deleted.
        waitFor("the built-in items") { list.childCount > 0 }
        // Tapping a built-in row opens no edit dialog, and its delete button is hidden.
        row("ルビ").binding.root.performClick()
        idleFrames()
        assertNull(menu.childFragmentManager.findFragmentByTag(AddQuickMenuDialog.REQUEST_KEY))
        assertEquals(View.GONE, row("ルビ").binding.btnDelete.visibility)
        // Keeps only the test's own labels, in stored order, so the built-in items don't disturb
        // the comparison.
        fun labels() = database.editorMenuQueries.selectAll().executeAsList().map { it.label }.filter { it in listOf("A", "B", "C") }
        listOf("A", "B", "C").forEach { label ->
            menu.binding.btnAdd.performClick()
            idleFrames()
            val dialog = menu.childFragmentManager.findFragmentByTag(AddQuickMenuDialog.REQUEST_KEY) as AddQuickMenuDialog
            dialog.requireView().findViewById<EditText>(R.id.et_rubi)!!.setText(label)
            dialog.requireView().findViewById<EditText>(R.id.et_content)!!.setText("$label!")
            dialog.requireView().click(R.id.btn_save)
            // The wait also needs the adapter's count to equal the table's row count, so the list
            // has caught up before the next add button tap.
            waitFor("$label added") { labels().lastOrNull() == label && menu.binding.rvList.adapter!!.itemCount == database.editorMenuQueries.selectAll().executeAsList().size }
        }
        assertEquals(listOf("A", "B", "C"), labels())

        // A drag of C up over B, then over A, one row at a time as the list's ItemTouchHelper reports it
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is private to ItemTouchHelper, so it is read by reflection and onMove is
        // called directly, one adjacent step at a time.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onMove(list, row("C"), row("B"))
        // Each step's save runs on its own (a real drag is frames apart), so the next waits for it.
        waitFor("C over B saved") { labels() == listOf("A", "C", "B") }
        callback.onMove(list, row("C"), row("A"))
        waitFor("the new order saved") { labels() == listOf("C", "A", "B") }

        // Deleting asks first; only the positive button on the "deleteDialog" confirmation removes
        // the row.
        row("B").binding.btnDelete.performClick()
        idleFrames()
        menu.confirm("deleteDialog")
        waitFor("B removed") { labels() == listOf("C", "A") }
        // The remaining items keep their own input values after the reorder and the delete.
        assertEquals(listOf("C!", "A!"), database.editorMenuQueries.selectAll().executeAsList().filter { it.label in listOf("A", "C") }.map { it.inputValue })
    }

    /** Every novel with its folders, pages (and their folder), themes, plots and documents, ids left out. */
    private fun contents() = database.novelQueries.selectAll().executeAsList().map { novel ->
        listOf(novel.name, novel.targetSite, novel.completed,
            database.folderQueries.selectAllByNovelId(novel.id).executeAsList().map { it.name },
            database.pageQueries.selectAllInNovel(novel.id).executeAsList().map { page ->
                listOf(page.name, page.content, page.folderId?.let { database.folderQueries.selectById(it).executeAsOneOrNull()?.name })
            },
            database.themeQueries.selectAllInNovel(novel.id).executeAsList().map { it.name to it.content },
            database.plotQueries.selectAllInNovel(novel.id).executeAsList().map { it.name to it.content },
            database.documentQueries.selectAll(novel.id).executeAsList().map { it.name to it.content })
    }

    @Test
    fun aBackupInTheAppsFolderIsListedAndRestoringItGivesBackTheSameContents() {
        val settings = openSettings()
        // One novel is created with a folder, a page in that folder, a loose page, a theme, a plot
        // and a document, so the snapshot has something in every list that contents() reads.
        database.novelQueries.insert(1L, "Saga", 1L, 2L, -1L, 0L, 0L, null, 1L)
        val novelId = database.novelQueries.selectAll().executeAsList().single().id
        database.folderQueries.insertFolder(novelId, "Part 1", 1L, 2L, -1L, 0L, 0L, null, 0L)
        val folderId = database.folderQueries.selectAllByNovelId(novelId).executeAsOne().id
        database.pageQueries.insert(novelId, "It began.", "Chapter 1", 1L, 2L, folderId, 0L, 0L, null, 0L, 0L)
        database.pageQueries.insert(novelId, "Loose text", "Notes", 1L, 2L, -1L, 0L, 0L, null, 1L, 0L)
        database.themeQueries.insertTheme("Hero", "Brave", novelId, 0L, 0L, 0L, 2L, null)
        database.plotQueries.insertPlot(novelId, 0L, "Act 1", "Setup", 0L, 0L, 0L, 2L, null)
        database.documentQueries.insertDocument(novelId, -1L, "Map", "North is up", 1L, 2L, 0L, 0L, null)
        val before = contents()

        settings.binding.backupRestore.performClick()
        idleFrames()
        val backup = screen() as BackupRestoreFragment
        // Tapping backup opens the "Backup" dialog, where row 1 chooses saving inside the app.
        backup.requireView().click(R.id.btn_backup)
        val where = backup.childFragmentManager.findFragmentByTag("Backup") as DialogFragment
        where.row(1).itemView.performClick() // アプリ内に保存
        idleFrames()
        where.requireView().click(R.id.btn_save)
        val list = backup.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        // The backup list fills in asynchronously, so the test waits until one row is bound.
        waitFor("the backup listed") { list.adapter!!.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        // The row's name must be that of the single file written to filesDir/backup.
        assertEquals(File(app.filesDir, "backup").listFiles()!!.single().name,
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name)!!.text.toString())

        // Two changes are made after the backup, a new novel and rewritten chapter text; the
        // restore must undo both for contents() to equal the snapshot.
        database.novelQueries.insert(0L, "Later novel", 3L, 4L, -1L, 0L, 0L, null, 0L)
        val chapter = database.pageQueries.selectAllInNovel(novelId).executeAsList().first { it.name == "Chapter 1" }
        database.pageQueries.updatePage(chapter.id, novelId, "Rewritten", 1L, 3L, folderId, 0L, 0L, null, "Chapter 1", 0L, 0L)
        list.findViewHolderForAdapterPosition(0)!!.itemView.click(R.id.btn_restore)
        backup.confirm("restoreDialog")
        // Any toast starting with "リストア" (restore) ends the wait, success or failure, so a failed
        // restore shows up in the assertion below rather than as a timeout.
        waitFor("the restore") { ShadowToast.getTextOfLatestToast()?.startsWith("リストア") == true }

        // "リストアが完了しました" means the restore finished.
        assertEquals("リストアが完了しました", ShadowToast.getTextOfLatestToast())
        assertEquals(before, contents())
    }

    @Test
    fun anOldFormatBackupPickedFromTheDeviceIsRestored() {
        val settings = openSettings()
        val zip = File(app.cacheDir, "old.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            fun entry(name: String, text: String) {
                out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()); out.closeEntry()
            }
            // As the older app wrote them: no folderId or completed on novels, no content or
            // orderindex on pages, no status_flag on editor menus
            entry("novels.json", """[{"id":7,"targetSite":2,"name":"Old novel","createdDate":1,"updateDate":2,"status_flag":3,"deleted":0,"syncId":null}]""")
            entry("7_Old novel/pages/folders.json", """[{"id":3,"novelId":7,"name":"Part","createdDate":1,"updateDate":2,"status_flag":3,"deleted":0,"syncId":null}]""")
            // The page names folder 3 and the folder entry has id 3; after the restore the page
            // must sit in the restored folder named Part, whatever id that folder gets.
            entry("7_Old novel/pages/list.json", """[{"id":5,"novelId":7,"name":"Chapter","createdDate":1,"updateDate":2,"folderId":3,"status_flag":3,"deleted":0,"syncId":null}]""")
            entry("7_Old novel/pages/3_Part/5_Chapter.txt", "Old text")
            entry("db/editormenus.json", """[{"id":1,"label":"Dash","type":999,"inputValue":"――","primaryItem":0,"visible":1,"icon":null,"orderIndex":0,"deleted":0}]""")
            // Inside the archive, preference keys have no "flutter." prefix; the test reads them
            // back under the prefixed keys.
            entry("pref/preference.json", """{"theme_color":1,"writer_font_size":3,"writer_line_space":4}""")
        }

        settings.binding.backupRestore.performClick()
        idleFrames()
        (screen() as BackupRestoreFragment).requireView().click(R.id.btn_restore)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The picker's result hands the app the zip's file URI as the chosen document.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        waitFor("the restore") { ShadowToast.getTextOfLatestToast()?.startsWith("リストア") == true }

        assertEquals("リストアが完了しました", ShadowToast.getTextOfLatestToast())
        // The novel comes back with targetSite 2, completed 0 since the archive gave none, and its
        // folder. Its page holds the text from the .txt entry and sits in folder Part, and the
        // novel has no themes, plots or documents.
        assertEquals(listOf(listOf("Old novel", 2L, 0L, listOf("Part"), listOf(listOf("Chapter", "Old text", "Part")), listOf<Any>(), listOf<Any>(), listOf<Any>())),
            contents())
        val dash = database.editorMenuQueries.selectAll().executeAsList().single()
        // The editor menu was written without status_flag and comes back with 3.
        assertEquals(listOf("Dash", "――", 3L), listOf(dash.label, dash.inputValue, dash.status_flag))
        assertEquals(1, prefs.getInt("flutter.theme_color", -1))
        // The restored theme index 1 reaches the view model as well as the preferences.
        assertEquals(1, settings.mainAppViewModel.uiThemeFlow.value.themeIndex)
        // The settings name the size and spacing that the editor applies (EditorSetting's options).
        waitFor("the restored editor settings") { settings.binding.tvFontSizeCurrent.text.toString() == "16" }
        // The restored values 3 and 4 are shown as 16 and 2.6.
        assertEquals("2.6", settings.binding.tvFontLineSpacingCurrent.text.toString())
    }

    @Test
    fun aContactMessageGoesToTheServer() {
        // The sync server runs in-process and is stopped in finally even when an assertion fails.
        val server = SyncServer(0).start()
        try {
            // The property is set before the settings screen opens, with the URL built from the
            // port the started server reports.
            System.setProperty(SYNC_SERVER_PROPERTY, "http://127.0.0.1:${server.port}")
            val settings = openSettings()
            settings.binding.btnMail.performClick()
            idleFrames()
            val contact = screen()!!
            // The screen is checked by its class's simple name only.
            assertEquals("SendContactFragment", contact.javaClass.simpleName)

            contact.requireView().findViewById<EditText>(R.id.et_message)!!.setText("The app is great")
            contact.requireView().click(R.id.btn_send)
            // "送信しました" means sent; after that toast, the contacts the server received are checked.
            waitFor("the message sent") { ShadowToast.getTextOfLatestToast() == "送信しました" }
            val sent = server.contacts.single()
            // The message is filed under the type "ご意見・ご要望" (opinions and requests), and the app
            // appends its version to the typed text.
            assertEquals("ご意見・ご要望", sent.type)
            assertTrue(sent.message.startsWith("The app is great"))
            assertTrue(sent.message.contains("version:2.1.0"))
            // After sending, the settings screen is shown again.
            assertSame(settings, screen())
        } finally {
            server.stop()
        }
    }
}
