/*
 * Exercises the editor's tools on a page opened the way the last-page start opens it: the
 * quick-menu bar with undo and redo, the ruby, emphasis and illustration dialogs, text count,
 * reformat, templates, the settings, search and replace panels, and the preview. openEditor stores
 * the page and any extra menu items, builds MainActivity, waits for the view model to report Ready
 * and puts the caret at the end of the body. The other helpers lay out lists, click items by label
 * and fetch dialogs by tag. Most checks compare both the on-screen body and the stored page.
 */
package com.fentafen.novewrite.editor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentEditPageBindingImpl
import com.fentafen.novewrite.android.ui.MainActivity
import com.fentafen.novewrite.android.ui.customview.TextCountDialog
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.TemplateSelectFragment
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.start.StartedActivities
import com.fentafen.novewrite.start.saveLastPage
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.TemplateTextUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.leinardi.android.speeddial.FabWithLabelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The editor's jobs, on a page the app opens as its "last page" start opens it (novel detail, then the editor). */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    @get:Rule
    val activities = StartedActivities()

    /**
     * These are getters, not stored values, so each access reads the Koin graph current at that
     * moment rather than one captured when the test class was made.
     */
    private val koin get() = GlobalContext.get()
    private val pages get() = koin.get<PageUseCase>() as PageUseCaseImpl
    /**
     * Set by openEditor, so any test that reads activity or saved() must call openEditor first.
     */
    private lateinit var activity: MainActivity
    private var pageId = 0L

    /**
     * Turns the main looper until done returns true, and fails naming what after ten seconds. Each
     * turn idles before it checks, so a condition already true after one idle returns without
     * sleeping. The 10 ms sleep gives work on other threads time to move between turns.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /**
     * Runs what is queued on the main looper once, without waiting for work on other threads.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A fresh install's novel for Narou (site 0: ruby ｜base《reading》), one page, optional added quick-menu items; the editor open on the page. */
    private fun openEditor(content: String, menus: List<EditorMenu> = emptyList()): EditPageFragment {
        // The page and the menu items are both stored before the activity is built, and the bar
        // assert below shows the added item is picked up.
        pageId = saveLastPage(content)
        menus.forEach { koin.get<EditorMenuUseCase>().saveEditorMenu(it) }
        activity = activities.build(MainActivity::class.java, Intent("com.fentafen.novewrite.lastpage")).setup().get()
        // Polled until the container holds the editor and its screen state is Ready. The safe
        // casts make the check return false while the container holds another fragment or the view
        // model is not there yet.
        idleUntil("the editor") {
            (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EditPageFragment)
                ?.pageViewModel?.screenState?.value == PageEditViewModel.ScreenState.Ready
        }
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditPageFragment
        // The writer taps into the body at its end.
        editor.binding!!.contentEdit.requestFocus()
        // With the caret at the end, inserted text lands after the existing body, as the expected
        // "Once…" strings show.
        editor.binding!!.contentEdit.setSelection(editor.binding!!.contentEdit.length())
        idle()
        return editor
    }

    /**
     * Only the label, type, input text and order vary; the other constructor arguments stay fixed.
     */
    private fun menu(label: String, type: Int, order: Long, input: String? = null) =
        EditorMenu(0L, label, type, input, false, true, null, order, 0L, false, null)

    /**
     * Under Robolectric a RecyclerView has no child views until it is measured and laid out, so a
     * 1080 by 1920 pass is forced to bind rows before they are looked up by label or position.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * The bar is the quick menu's first child. first throws when no bound row has the label, which
     * fails the test.
     */
    private fun clickQuickMenu(editor: EditPageFragment, label: String) {
        val bar = laidOut(editor.binding!!.quickMenu.getChildAt(0) as RecyclerView)
        (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.text).text.toString() == label }.performClick()
        idle()
    }

    /**
     * Idles first so the dialog fragment shown by the previous click is attached before the lookup
     * by tag. The cast fails if nothing with that tag is showing.
     */
    private fun dialog(editor: EditPageFragment, tag: String): View {
        idle()
        return (editor.childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    private fun content(editor: EditPageFragment) = editor.binding!!.contentEdit.text.toString()
    /**
     * Reads the stored page back, showing that each edit reached storage and not only the screen.
     */
    private fun saved() = pages.getPage(pageId)!!.content

    @Test
    fun quickMenuBarInsertsItsTextsAndUndoRedoStepThroughThem() {
        // Adds one item labelled ★ that inserts ★, at order 9.
        val editor = openEditor("Once", listOf(menu("★", 999, 9, "★")))
        // The built-in items come with the install, the added one after them, then the settings item.
        val bar = laidOut(editor.binding!!.quickMenu.getChildAt(0) as RecyclerView)
        assertEquals(listOf("ルビ", "傍点", "挿絵", "テンプレート", "「」", "()", "（）", "戻る", "進む", "★", ""),
            (0 until bar.childCount).map { bar.getChildAt(it).requireViewById<TextView>(R.id.text).text.toString() })

        // 「」 is clicked first, then ★ lands between the brackets, so the caret must sit inside the
        // pair after it is inserted.
        clickQuickMenu(editor, "「」")
        clickQuickMenu(editor, "★")
        assertEquals("Once「★」", content(editor))
        assertEquals("Once「★」", saved())

        // Each 戻る undoes one insertion, first ★ and then the brackets. 進む restores only the
        // brackets, and the stored page follows the redo too.
        clickQuickMenu(editor, "戻る")
        assertEquals("Once「」", content(editor))
        clickQuickMenu(editor, "戻る")
        assertEquals("Once", content(editor))
        clickQuickMenu(editor, "進む")
        assertEquals("Once「」", content(editor))
        assertEquals("Once「」", saved())
    }

    @Test
    fun rubyEmphasisAndIllustrationDialogsInsertTheirNotation() {
        val editor = openEditor("Once")

        clickQuickMenu(editor, "ルビ")
        // Cancel after save adds nothing more: the result holds the ruby only once.
        dialog(editor, "RubiInput").run {
            requireViewById<EditText>(R.id.et_content).setText("漢字")
            requireViewById<EditText>(R.id.et_rubi).setText("かんじ")
            requireViewById<View>(R.id.btn_save).performClick()
            requireViewById<View>(R.id.btn_cancel).performClick()
        }
        clickQuickMenu(editor, "傍点")
        // One dot per character is given as the reading, so the two-character 強調 becomes ｜強調《・・》.
        dialog(editor, "BoutenInputDialog").run {
            requireViewById<EditText>(R.id.et_content).setText("強調")
            requireViewById<View>(R.id.btn_save).performClick()
        }
        clickQuickMenu(editor, "挿絵")
        // The illustration tag is inserted exactly as typed.
        dialog(editor, "SasieInputDialog").run {
            requireViewById<EditText>(R.id.et_content).setText("<i123|456>")
            requireViewById<View>(R.id.btn_save).performClick()
            requireViewById<View>(R.id.btn_cancel).performClick()
        }
        idle()

        assertEquals("Once｜漢字《かんじ》｜強調《・・》<i123|456>", content(editor))
        assertEquals("Once｜漢字《かんじ》｜強調《・・》<i123|456>", saved())
    }

    @Test
    fun textCountShowsTheCountForTheChosenChips() {
        // The raw body is 12 characters: ｜漢字《かんじ》 is 8, then は, the line break and 本文.
        openEditor("｜漢字《かんじ》は\n本文")

        shadowOf(activity).clickMenuItem(R.id.count_text_detail)
        idle()
        val editor = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as EditPageFragment
        val view = (editor.childFragmentManager.findFragmentByTag("TextCount") as TextCountDialog).requireView()
        val chips = listOf(R.id.chk_tag, R.id.chk_return, R.id.chk_half_space, R.id.chk_space).map { view.requireViewById<com.google.android.material.chip.Chip>(it) }
        // All four chips are turned off first, so the count starts from the raw length.
        chips.filter { it.isChecked }.forEach { it.performClick() }
        assertEquals("12 文字", view.requireViewById<TextView>(R.id.tv_label).text.toString())

        // Tags and ruby converted (base text only), then line breaks left out.
        view.requireViewById<View>(R.id.chk_tag).performClick()
        // Keeping only the base 漢字 gives 2, plus は, the line break and 本文, which makes 6. Leaving
        // out the line break then gives 5.
        assertEquals("6 文字", view.requireViewById<TextView>(R.id.tv_label).text.toString())
        view.requireViewById<View>(R.id.chk_return).performClick()
        assertEquals("5 文字", view.requireViewById<TextView>(R.id.tv_label).text.toString())
    }

    @Test
    fun reformatDialogFormatsThePageText() {
        val editor = openEditor("やった！すごい…\n本文です")

        shadowOf(activity).clickMenuItem(R.id.proofreading)
        dialog(editor, "ReformatDialog").run {
            listOf(R.id.chk_autospace, R.id.chk_kantan, R.id.chk_threepoint).forEach {
                val chip = requireViewById<com.google.android.material.chip.Chip>(it)
                // Only chips that are off are clicked, because clicking one that is on would turn
                // it off.
                if (!chip.isChecked) chip.performClick()
            }
            requireViewById<View>(R.id.btn_save).performClick()
        }
        idle()

        // Each line gains a full-width space indent, a full-width space follows ！ before the next
        // character, and the single … is doubled.
        assertEquals("　やった！　すごい……\n　本文です", content(editor))
        assertEquals("　やった！　すごい……\n　本文です", saved())
    }

    @Test
    fun templatesAreAddedEditedPickedAndDeleted() {
        val editor = openEditor("Once")
        // The use case is read directly, so the stored labels can be checked apart from the sheet.
        val templates = koin.get<TemplateTextUseCase>()

        clickQuickMenu(editor, "テンプレート")
        val sheet = editor.childFragmentManager.findFragmentByTag("TemplateSelect") as TemplateSelectFragment
        // Add and edit both open the same dialog, tagged REQUEST_KEY_EDIT_TEMPLATE, in the sheet's
        // child fragment manager.
        fun input(text: String) {
            idle()
            (sheet.childFragmentManager.findFragmentByTag("REQUEST_KEY_EDIT_TEMPLATE") as DialogFragment).requireView().run {
                requireViewById<EditText>(R.id.et_content).setText(text)
                requireViewById<View>(R.id.btn_save).performClick()
            }
            idle()
        }
        // The single template sits at adapter position 1, not 0.
        fun row(): View {
            val list = laidOut(sheet.binding.recyclerView)
            return list.findViewHolderForAdapterPosition(1)!!.itemView
        }

        sheet.binding.btnAdd.performClick()
        input("Good morning")
        assertEquals(listOf("Good morning"), runBlocking { templates.getAllTemplateAsFlow().first() }.map { it.label })
        assertEquals("Good morning", row().requireViewById<TextView>(R.id.tv_content).text.toString())

        row().requireViewById<View>(R.id.btn_edit).performClick()
        input("Good night")
        assertEquals(listOf("Good night"), runBlocking { templates.getAllTemplateAsFlow().first() }.map { it.label })

        // Delete asks first in an AlertDialog tagged delete; the template is gone after the
        // positive button.
        row().requireViewById<View>(R.id.btn_delete).performClick()
        idle()
        ((sheet.childFragmentManager.findFragmentByTag("delete") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(emptyList<String>(), runBlocking { templates.getAllTemplateAsFlow().first() }.map { it.label })

        sheet.binding.btnAdd.performClick()
        input("The end.")
        // Tapping the row inserts its text at the caret with no separator, which gives "OnceThe
        // end.".
        row().performClick()
        idle()
        assertEquals("OnceThe end.", content(editor))
        assertEquals("OnceThe end.", saved())
    }

    @Test
    fun editorSettingsSearchAndReplaceModeEachShowTheirPanel() {
        val editor = openEditor("Once")
        // Cast to the Impl to reach the panel views the test reads.
        val binding = editor.binding as FragmentEditPageBindingImpl
        // The binding's panels by the flags that show them: searchPanel (flag 5) the editor
        // settings, replacePanel (flag 4) the search bar, settingPanel (flags 4 and 1) the replace row.
        fun shown() = listOf(binding.searchPanel, binding.replacePanel, binding.settingPanel, binding.buttonA, binding.backgroundPickButton)
            .map { it.visibility == View.VISIBLE }

        // Editor settings shows the first panel and buttonA. Search adds the second panel. buttonA
        // then shows the replace row and the background pick and hides itself.
        shadowOf(activity).clickMenuItem(R.id.editor_setting)
        idle()
        assertEquals(listOf(true, false, false, true, false), shown())
        shadowOf(activity).clickMenuItem(R.id.search)
        idle()
        assertEquals(listOf(true, true, false, true, false), shown())
        binding.buttonA.performClick()
        idle()
        assertEquals(listOf(true, true, true, false, true), shown())
        // Picking a background and opening editor settings again closes the settings panel, while
        // the search bar stays and buttonA shows again.
        binding.backgroundPickButton.performClick()
        shadowOf(activity).clickMenuItem(R.id.editor_setting)
        idle()
        assertEquals(listOf(false, true, false, true, false), shown())
        // The wide mode's speed dial 検索 closes the search bar as the menu's does.
        binding.speedDial.findViewById<FabWithLabelView>(R.id.fab_search)!!.fab.performClick()
        idle()
        assertEquals(listOf(false, false, false, true, false), shown())
    }

    @Test
    fun previewShowsThePageFormattedWithTheEditorSettings() {
        // The body mixes ruby, emphasis, a raw <b> tag, line breaks and an illustration tag, so
        // one preview shows each rendered form.
        openEditor("｜漢字《かんじ》と《《強調》》<b>\n二行目\n<i12345|6789>")

        shadowOf(activity).clickMenuItem(R.id.preview)
        idle()
        val preview = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PreviewFragment
        // The page reaches the WebView later than the fragment, so the test waits until the shadow
        // records a loadDataWithBaseURL call.
        idleUntil("the preview page") { Shadow.extract<ShadowWebView>(preview.binding.webView).lastLoadDataWithBaseURL != null }
        val html = Shadow.extract<ShadowWebView>(preview.binding.webView).lastLoadDataWithBaseURL.data

        assertTrue(html, html.contains("<h2 id=\"title\">Chapter</h2>"))
        // Line breaks become <br>, the stray <b> is escaped, and the illustration tag becomes a
        // div that takes its class and data-exclusive from the tag's two numbers.
        assertTrue(html, html.contains("<p id=\"honbun\"><ruby>漢字<rt>かんじ</rt></ruby>と<ruby>強調<rt>・・</rt></ruby>&lt;b&gt;<br>二行目<br><div class=\"i12345\" data-exclusive=\"6789\" /></p>"))
        val setting = koin.get<AppSettingUseCase>().settingFlow.value
        // Font size and line height come from the current settings rather than fixed numbers, so
        // the check holds whatever the defaults are. Line height is the chosen multiplier times
        // 100, as a percent.
        assertTrue(html, html.contains("font-size: ${setting.getWriterFontSize()}px;"))
        assertTrue(html, html.contains("line-height: ${setting.lineSpaceOptions[setting.writerLineSpaceType] * 100}%;"))
    }
}
