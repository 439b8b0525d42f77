/*
 * Drives the page tab of a novel's detail screen end to end. Each test saves a novel, and
 * sometimes pages and folders, through the PageUseCase in Koin, then opens it through the base
 * class. The test clicks rows, buttons and dialogs, then checks both the rows shown and what
 * PageRepositoryImpl stored. Dialogs are found by tag in the owning fragment's child manager after
 * an idle. Drags are played by calling the ItemTouchHelper callback's onMove directly, and picked
 * files come from PickedFiles through the shadow activity's result. Shared and exported files are
 * read back from the cache directory.
 */
package com.fentafen.novewrite.detail

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageMoveFolderSelectFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.CopyConvertPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.order.PageOrderEditFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.FolderMultiChooseDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.list.search.PageSearchListFragment
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.leinardi.android.speeddial.FabWithLabelView
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The novel detail's page list and the screens it opens, reached from the novel list as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class PageScreensTest : NovelDetailScreens() {
    /**
     * Both are looked up in Koin on each access and cast to their implementation classes, whose
     * members the tests call.
     */
    private val pages get() = GlobalContext.get().get<PageUseCase>() as PageUseCaseImpl
    private val repo get() = GlobalContext.get().get<PageRepository>() as PageRepositoryImpl

    /** One row of a list whose rows fill the list's height: scrolled to, then laid out. */
    private fun RecyclerView.rowAt(position: Int): View {
        // Scrolling first lets a position past the first screenful get a bound holder when rows()
        // lays the list out. The list rows() returns is not used.
        scrollToPosition(position)
        return rows().let { findViewHolderForAdapterPosition(position)!!.itemView }
    }

    /**
     * Each row is scrolled into place before its title is read, so titles of rows off screen are
     * included too.
     */
    private fun RecyclerView.titles() = (0 until (adapter?.itemCount ?: 0)).map { rowAt(it).title() }

    private fun View.title() = v<TextView>(R.id.tv_title).text.toString()

    /** Saves a novel (and pages named in [pageTexts] as title to text), starts the app and opens the novel from the list. */
    private fun openNovel(vararg pageTexts: Pair<String, String>, siteType: Int = SiteType.NARO.id): PageListFragment {
        saveNovel(siteType)
        // -1L as the folder puts each page at the top level, the folderId the list shows after
        // Back leaves a folder.
        pageTexts.forEach { (title, text) -> pages.savePage(pages.createPage(novelId, -1L).copy(name = title, content = text)) }
        // The page list is the child of the detail fragment that sits in child_fragment_container.
        return openSavedNovel().childFragmentManager.findFragmentById(R.id.child_fragment_container) as PageListFragment
    }

    private fun <T : DialogFragment> Fragment.dialog(tag: String): T {
        // Idling first commits a dialog shown by the previous click to the child fragment manager
        // before it is looked up by tag.
        idle()
        @Suppress("UNCHECKED_CAST")
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Presses the positive button, which the delete tests use to confirm.
     */
    private fun SimpleDialog.ok() = click((dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

    private fun inputAndSave(dialog: DialogFragment, text: String) {
        dialog.requireView().v<EditText>(R.id.et_content).setText(text)
        click(dialog.requireView().v(R.id.btn_save))
    }

    @Test
    fun folderAndPageAreAddedOpenedAndDeleted() {
        val list = openNovel()
        assertEquals(View.VISIBLE, list.binding.emptyArea.visibility)

        // the speed dial's "folder" action asks the name
        list.binding.fabAdd.open()
        idle()
        click(list.binding.fabAdd.v<FabWithLabelView>(R.id.fab_add_folder).fab)
        inputAndSave(list.dialog("EDIT_FOLDER"), "Act 1")
        val folder = repo.findAllFoldersInNovel(novelId, null).single()
        assertEquals("Act 1", folder.name)
        assertEquals(listOf("Act 1"), list.binding.rvList.rows().map { it.title() })

        // opening the folder shows its (empty) content; a page made there is saved in it
        click(list.binding.rvList.rows().single())
        // Opening a folder changes only the view model's folderId. The same list fragment stays
        // and now shows that folder's content.
        assertEquals(folder.id, list.pageListViewModel.folderId.value)
        assertEquals(View.VISIBLE, list.binding.emptyArea.visibility)
        click(list.binding.addNew)
        val editor = screen() as EditPageFragment
        editor.binding!!.contentEdit.setText("Dawn")
        idle()
        // Leaving the editor with Back saves the new page; no save button is pressed.
        back()
        val page = repo.getPagesByNovel(novelId).single()
        assertEquals("Dawn" to folder.id, page.content to page.folderId)
        assertEquals(listOf("Dawn"), list.binding.rvList.rows().map { it.v<TextView>(R.id.tv_content).text.toString() })

        // opening the page opens the editor on it
        click(list.binding.rvList.rows().single())
        assertEquals("Dawn", (screen() as EditPageFragment).binding!!.contentEdit.text.toString())
        back()

        // deleting asks first, then removes the page
        click(list.binding.rvList.rows().single().v(R.id.btn_delete))
        // The delete button only opens the confirm dialog. The page goes once its positive button
        // is pressed.
        list.dialog<SimpleDialog>("deletePageDialog").ok()
        assertTrue(repo.getPagesByNovel(novelId).isEmpty())
        assertEquals(View.VISIBLE, list.binding.emptyArea.visibility)

        // back leaves the folder; the folder is deleted the same way
        back()
        // After Back the folderId is -1L again, the top level, where the folder's row is the only
        // row.
        assertEquals(-1L, list.pageListViewModel.folderId.value)
        click(list.binding.rvList.rows().single().v(R.id.btn_delete))
        list.dialog<SimpleDialog>("deleteFolderDialog").ok()
        assertTrue(repo.findAllFoldersInNovel(novelId, null).isEmpty())
        assertEquals(View.VISIBLE, list.binding.emptyArea.visibility)
    }

    @Test
    fun displaySettingsAreSavedAndShapeTheRows() {
        val list = openNovel("Chapter" to "Text")
        val row = list.binding.rvList.rows().single()
        assertEquals(View.VISIBLE, row.v<View>(R.id.tv_content).visibility)

        click(list.requireView().v(R.id.btn_setting_page))
        val dialog = list.dialog<DialogFragment>("setting")
        dialog.requireView().v<android.widget.CheckBox>(R.id.chk_detail).isChecked = false
        dialog.requireView().v<android.widget.CheckBox>(R.id.chk_menu).isChecked = true
        // grid is set through the SeekBar, so the 3 checked below is that raw progress value.
        dialog.requireView().v<android.widget.SeekBar>(R.id.sb_grid).progress = 3
        click(dialog.requireView().v(R.id.btn_save))

        // Saving updates the view model and writes the shared preferences, and the test checks
        // both.
        val saved = list.pageListViewModel.displaySettings.value
        assertEquals(Triple(false, true, 3), Triple(saved.detail, saved.menu, saved.grid))
        val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // The default of true makes this assertion fail if the key was never written.
        assertFalse(prefs.getBoolean("flutter.page_filter_detail", true))
        val shown = list.binding.rvList.rows().single()
        // With detail off the content text is hidden. With menu on, the row shows its menu button
        // while the menu group and the edit and preview buttons stay hidden.
        assertEquals(View.GONE, shown.v<View>(R.id.tv_content).visibility)
        assertEquals(View.VISIBLE, shown.v<View>(R.id.btn_menu).visibility)
        assertEquals(View.GONE, shown.v<View>(R.id.menu_group).visibility)
        assertEquals(View.GONE, shown.v<View>(R.id.btn_edit).visibility)
        assertEquals(View.GONE, shown.v<View>(R.id.btn_preview).visibility)
    }

    @Test
    fun folderRowsShowOnlyTheButtonsThatActOnAFolder() {
        val list = openNovel("Chapter" to "Text")
        // The folder is saved through the use case after the list is already shown. The idle lets
        // the list pick it up.
        pages.saveFolder(pages.createFolder(novelId, -1L, "Box"))
        idle()
        click(list.requireView().v(R.id.btn_setting_page))
        val dialog = list.dialog<DialogFragment>("setting")
        dialog.requireView().v<android.widget.CheckBox>(R.id.chk_menu).isChecked = false
        click(dialog.requireView().v(R.id.btn_save))

        // Rows are keyed by title: Box is the folder row and Chapter the page row.
        val rows = list.binding.rvList.rows().associateBy { it.title() }
        listOf(R.id.btn_preview, R.id.btn_ruby, R.id.btn_share).forEach {
            assertEquals(View.GONE, rows.getValue("Box").v<View>(it).visibility)
            assertEquals(View.VISIBLE, rows.getValue("Chapter").v<View>(it).visibility)
        }
        // Of the buttons checked, edit is the only one a folder row keeps.
        assertEquals(View.VISIBLE, rows.getValue("Box").v<View>(R.id.btn_edit).visibility)
    }

    @Test
    fun pagesAreMovedIntoAChosenFolder() {
        val list = openNovel("One" to "a", "Two" to "b")
        pages.saveFolder(pages.createFolder(novelId, -1L, "Box"))
        val folder = repo.findAllFoldersInNovel(novelId, null).single()
        idle()

        // long press starts check mode; both pages are picked and moved
        val rows = list.binding.rvList.rows().filter { it.title() != "Box" }
        // The long press starts check mode and checks this row; the click below checks the second
        // page.
        rows[0].performLongClick()
        idle()
        // The second page is looked up again by title from a fresh layout, after check mode has
        // started.
        click(list.binding.rvList.rows().first { it.title() == rows[1].title() })
        click(list.binding.btnMoveFolderList)
        val move = screen() as PageMoveFolderSelectFragment
        idle()
        val targets = move.requireView().v<RecyclerView>(R.id.rv_list)
        // The target list has one fixed entry before the novel's folders, so Box sits at position
        // 1.
        assertEquals(listOf("最上位(フォルダ選択なし)", "Box"), targets.titles())
        click(targets.rowAt(1))
        click(move.requireView().v(R.id.btn_save))

        // Both pages now carry the folder's id.
        assertEquals(listOf(folder.id, folder.id), repo.getPagesByNovel(novelId).map { it.folderId })
        assertTrue(screen() is FenvaRiaFragment)
        assertFalse(list.pageListViewModel.multipleSelectMode.value)
        assertEquals(listOf("Box"), list.binding.rvList.rows().map { it.title() })

        // Back inside the folder returns to the list above, and there Back still ends check mode
        click(list.binding.rvList.rows().single())
        // Sorted, because only which pages are inside the folder is checked, not their order.
        assertEquals(listOf("One", "Two"), list.binding.rvList.rows().map { it.title() }.sorted())
        back()
        assertEquals(listOf("Box"), list.binding.rvList.rows().map { it.title() })
        // A long press on the folder row at the top level starts check mode again. Back then has
        // to end that mode without leaving the detail screen.
        list.binding.rvList.rows().single().performLongClick()
        idle()
        back()
        assertTrue(screen() is FenvaRiaFragment)
        assertFalse(list.pageListViewModel.multipleSelectMode.value)
    }

    @Test
    fun reorderedListIsSavedAsTheManualOrder() {
        val list = openNovel("One" to "a", "Two" to "b", "Three" to "c")
        pages.saveFolder(pages.createFolder(novelId, -1L, "Box"))
        idle()
        // The reorder button stays hidden until the manual order is chosen.
        assertEquals(View.GONE, list.binding.btnSortOriginal.visibility)
        // the sort dialog's last choice is the manual order, which shows the reorder button
        click(list.requireView().v(R.id.btn_sort))
        val sort = list.dialog<DialogFragment>("sort")
        // Row 7 is scrolled to before the click, since it may lie past the first screenful.
        click(sort.requireView().v<RecyclerView>(R.id.rv_list).rowAt(7))
        // displaySettings.sort holds the chosen row as sort / 2. Integer division by two gives
        // back 7 whether the stored value is 14 or 15.
        assertEquals(7, list.pageListViewModel.displaySettings.value.sort / 2)
        assertEquals(View.VISIBLE, list.binding.btnSortOriginal.visibility)
        click(list.binding.btnSortOriginal)
        val order = screen() as PageOrderEditFragment
        val rv = order.requireView().v<RecyclerView>(R.id.rv_list)
        val before = rv.rows().map { it.title() }
        // Four rows: the three pages and the folder, which this screen orders together.
        assertEquals(4, before.size)

        // the drag's move: the first row dropped at the end
        val touch = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }
            .filterIsInstance<androidx.recyclerview.widget.ItemTouchHelper>().single()
        val callback = androidx.recyclerview.widget.ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(touch) as androidx.recyclerview.widget.ItemTouchHelper.Callback
        // onMove from 0 to 1, then from 1 to 2, carries the first row down two places: [a,b,c,d]
        // becomes [b,a,c,d], then [b,c,a,d]. rows() between the two calls rebinds holders at their
        // new positions.
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(1)!!)
        rv.rows()
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(1)!!, rv.findViewHolderForAdapterPosition(2)!!)
        val after = listOf(before[1], before[2], before[0], before[3])
        assertEquals(after, rv.rows().map { it.title() })

        // 並び替え > タイトル orders the rows by title, in the dialog's preset direction (Z to A, as the page list sorts it)
        click(order.requireView().v(R.id.btn_order))
        click(order.dialog<DialogFragment>("sort").requireView().v<RecyclerView>(R.id.rv_list).rowAt(6))
        // This is Z to A by title: Two comes before Three because "w" sorts after "h", and Box
        // comes last.
        val byTitle = listOf("Two", "Three", "One", "Box")
        assertEquals(byTitle, rv.rows().map { it.title() })

        // leaving saves that order: pages and the folder share one orderindex sequence
        back()
        Thread.sleep(300)
        idle()
        // Pages and folders are read separately and merged by orderindex. The merged order matches
        // byTitle only if both share one index sequence.
        val saved = repo.getPagesByNovel(novelId).map { it.orderindex to it.name } +
            repo.findAllFoldersInNovel(novelId, null).map { it.orderindex to it.name }
        assertEquals(byTitle, saved.sortedBy { it.first }.map { it.second })
    }

    @Test
    fun searchFindsByTitleByTextAndByBoth() {
        val list = openNovel("Storm" to "calm sea", "Harbour" to "a storm came", "Quiet" to "nothing")
        click(list.requireView().v(R.id.search))
        val search = screen() as PageSearchListFragment
        val view = search.requireView()
        // The screen has a single EditText, the search word field.
        val field = view.all<EditText>().single()
        val chips = view.v<android.view.ViewGroup>(R.id.chip_g_search)
        // The first chip searches titles and the second searches text. The first search finds both
        // kinds of hit, so both start checked.
        val byTitle = chips.getChildAt(0) as android.widget.CompoundButton
        val byText = chips.getChildAt(1) as android.widget.CompoundButton
        val rv = view.v<RecyclerView>(R.id.rv_list)
        fun found() = rv.rows().map { it.title() }.sorted()

        // an empty word matches every page
        assertEquals(listOf("Harbour", "Quiet", "Storm"), found())

        field.setText("storm")
        idle()
        // Matching ignores case: "storm" finds the title Storm and Harbour's text "a storm came".
        assertEquals(listOf("Harbour", "Storm"), found())

        byText.isChecked = false
        idle()
        assertEquals(listOf("Storm"), found())

        byText.isChecked = true
        byTitle.isChecked = false
        idle()
        assertEquals(listOf("Harbour"), found())

        byText.isChecked = false
        idle()
        // With neither chip checked, nothing matches even though a word is set.
        assertEquals(emptyList<String>(), found())
    }

    @Test
    fun searchFolderFilterReopensWithTheFoldersChosen() {
        val list = openNovel("Top" to "word")
        pages.saveFolder(pages.createFolder(novelId, -1L, "Box"))
        // Inner is saved inside Box and Top at the top level, and both hold the search word.
        pages.savePage(pages.createPage(novelId, repo.findAllFoldersInNovel(novelId, null).single().id).copy(name = "Inner", content = "word"))
        click(list.requireView().v(R.id.search))
        val search = screen() as PageSearchListFragment
        val button = search.requireView().v<TextView>(R.id.btn_select_folder)
        // Opens the folder dialog, toggles the given rows of its list and confirms. With no rows
        // given it only reopens the dialog and confirms.
        fun choose(vararg rows: Int) {
            click(button)
            val alert = search.dialog<FolderMultiChooseDialog>(FolderMultiChooseDialog.DIALOG_TAG).dialog as AlertDialog
            // performItemClick toggles one row of the multi-choice list. Row 0 is Box, the novel's
            // only folder.
            rows.forEach { alert.listView.performItemClick(null, it, 0) }
            click(alert.getButton(DialogInterface.BUTTON_POSITIVE))
        }

        // Filtering to Box leaves only Inner; Top at the top level drops out.
        choose(0)
        assertEquals(listOf("Inner"), search.requireView().v<RecyclerView>(R.id.rv_list).rows().map { it.title() })
        // reopened, the dialog holds the folder chosen: OK keeps the filter
        choose()
        // The button's text now reports one chosen folder.
        assertEquals("フォルダを選択(1件選択中)", button.text.toString())
        assertEquals(listOf("Inner"), search.requireView().v<RecyclerView>(R.id.rv_list).rows().map { it.title() })
    }

    @Test
    fun aPageIsSharedAsATextFileAndTheExportKeepsPagesInTheirFolders() {
        val list = openNovel("Top" to "top text")
        // two sibling folders of one name
        repeat(2) { pages.saveFolder(pages.createFolder(novelId, -1L, "Box")) }
        // Both folders are named Box; destructuring takes their ids in the order the repository
        // returns them.
        val (box, otherBox) = repo.findAllFoldersInNovel(novelId, null).map { it.id }
        pages.savePage(pages.createPage(novelId, box).copy(name = "Inner", content = "inner text"))
        pages.savePage(pages.createPage(novelId, otherBox).copy(name = "Other", content = "other text"))
        idle()

        // 共有 > txtファイル shares the page as a file
        click(list.binding.rvList.rows().first { it.title() == "Top" }.v(R.id.btn_share))
        // Row 1 is the share dialog's text-file choice. The started activity is a chooser whose
        // EXTRA_INTENT is the send intent.
        click(list.dialog<DialogFragment>("share").requireView().v<RecyclerView>(R.id.rv_list).rowAt(1))
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.hasExtra(Intent.EXTRA_STREAM))
        assertEquals("text/plain", shared.type)
        // The page's text is written to sharetext.txt in the cache, and that file is the stream
        // being shared.
        assertEquals("top text", File(app.cacheDir, "sharetext.txt").readText())

        // エクスポート: each page lies in its folder's entry, the second folder of a name numbered
        click(list.requireView().v(R.id.btn_export))
        // Export runs in the background, so the test waits until it starts an activity before
        // reading Novel.zip.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val names = ZipFile(File(app.cacheDir, "Novel.zip")).use { zip -> zip.entries().toList().map { it.name } }
        // The zip holds the top-level page first, then each folder's directory entry ahead of its
        // page. The second Box is stored as Box_2.
        assertEquals(listOf("Top.txt", "Box/", "Box/Inner.txt", "Box_2/", "Box_2/Other.txt"), names)
    }

    /**
     * Clicks the file button and checks that it launched a GET_CONTENT request. It then answers
     * that request with a PickedFiles URI, so the import reads the test's file.
     */
    private fun pick(import: PageImportFragment, file: File) {
        click(import.requireView().v(R.id.btn_select_file))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val uri: Uri = PickedFiles.uriOf(file)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun importedTextFilesBecomePagesAndAFileThatIsNotTextIsImportedAsItReads() {
        // Registers the provider that answers the display-name and size query for picked URIs.
        PickedFiles.register()
        val list = openNovel()
        val text = File(app.cacheDir, "chapter1.txt").apply { parentFile!!.mkdirs(); writeText("Heading\nFirst line\nSecond line") }
        // A few bytes that are not text, picked to check that the import keeps such a file as read
        // instead of rejecting it.
        val binary = File(app.cacheDir, "picture.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A)) }

        click(list.requireView().v(R.id.btn_import))
        val import = screen() as PageImportFragment
        pick(import, text)
        val view = import.requireView()
        // The preview fills in only after the picked file has been read, so the test waits for its
        // title.
        waitFor { view.v<TextView>(R.id.tv_title_preview).text.toString() == "chapter1" }
        assertEquals("選択中ファイル数：1", view.v<TextView>(R.id.tv_select_file_count).text.toString())
        // The title preview is the file name without its extension.
        assertEquals("chapter1", view.v<TextView>(R.id.tv_title_preview).text.toString())
        assertEquals("Heading\nFirst line\nSecond line", view.v<TextView>(R.id.tv_content_preview).text.toString())
        pick(import, binary)
        waitFor { view.v<TextView>(R.id.tv_select_file_count).text.toString() == "選択中ファイル数：2" }
        click(view.v(R.id.btn_save))
        waitFor { screen() is FenvaRiaFragment }

        val saved = repo.getPagesByNovel(novelId).associate { it.name to it.content }
        assertEquals("Heading\nFirst line\nSecond line", saved["chapter1"])
        // The expectation decodes the same bytes as UTF-8, so the page must hold exactly what that
        // decoding produces.
        assertEquals(String(binary.readBytes(), Charsets.UTF_8), saved["picture"])
        assertTrue(screen() is FenvaRiaFragment)
        assertEquals(listOf("chapter1", "picture"), list.binding.rvList.rows().map { it.title() }.sorted())
    }

    @Test
    fun rubyIsConvertedForAnotherSiteAndCopiedAsANewPage() {
        val list = openNovel("Chapter" to "｜漢字《かんじ》", siteType = SiteType.NARO.id)
        click(list.binding.rvList.rows().single().v(R.id.btn_ruby))
        val convert = screen() as ConvertRubiFragment
        idle()
        // Picks the first site type whose ruby format differs from the novel's, so the conversion
        // actually changes the text.
        val target = convert.viewModel.siteTypes!!.indexOfFirst { it.rubyFormat != SiteType.NARO.rubyFormat }
        convert.binding.spinnerSiteType.setSelection(target)
        click(convert.binding.btnConvert)
        val converted = convert.viewModel.convertedText.value!!
        // The expected text is that site's ruby format filled with the base text first, then the
        // reading.
        assertEquals(
            String.format(convert.viewModel.siteTypes!![target].rubyFormat, "漢字", "かんじ"),
            converted
        )

        // the converted text goes to the clipboard
        click(convert.binding.btnOutline2)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        assertEquals(converted, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // "copy as a page" opens the copy screen for novels of that ruby format: none yet but a new one
        GlobalContext.get().get<NovelRepository>().saveNovel(
            Novel(0, convert.viewModel.siteTypes!![target].id, "Other", 2L, 2L, -1L, 0L, false, null, false), false)
        click(convert.binding.btnOutline1)
        val copy = screen() as CopyConvertPageFragment
        idle()
        val other = GlobalContext.get().get<NovelRepository>().findAllNovels().single { it.name == "Other" }
        // Saving copies the page in the background. The sleep and idle let it finish before the
        // repository is read.
        click(copy.requireView().v(R.id.btn_save))
        Thread.sleep(100)
        idle()

        val copied = repo.getPagesByNovel(other.id).single()
        assertEquals("Chapter" to converted, copied.name to copied.content)
        // The source page keeps its text, the copy is a new page in the other novel, and the copy
        // screen returns to the convert screen.
        assertEquals("｜漢字《かんじ》", repo.getPagesByNovel(novelId).single().content)
        assertTrue(screen() is ConvertRubiFragment)
    }
}
