/*
 * Hosts the page editor screen, which has a title field and a content field in a data-bound
 * layout, and connects the options menu, a speed-dial button, setting-panel views and child
 * dialogs to handlers. Most click, focus, switch and fragment-result handling goes to listener
 * objects built from this fragment and an integer selector, and those objects call back into its
 * public members such as binding, insertText and updateCountDisplay. Several collectors are
 * started with launchRepeating on viewLifecycleOwner. The binding exists only from onCreateView to
 * onDestroyView. onDestroyView saves the content text, sets the screen state back to Loading and
 * then drops the binding.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentEditPageBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.ActivityKeyboardVisibilityEventNotifier
import com.fentafen.novewrite.android.ui.customview.TextCountDialog
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.android.ui.history.PageHistoryListFragment
import com.fentafen.novewrite.android.uimodel.UiFont
import com.fentafen.novewrite.data.toSearchRegex
import app.editor.EditPageSettingCallback
import app.editor.EditPageSwitchListener
import app.editor.EditPageClickListener
import app.editor.EditPageFocusListener
import app.editor.EditPageResultListener
import app.editor.EditPageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditPageFragment : ThemeFragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView. Every access uses !!, so any
     * member that touches it, including the public ones the listener objects call, must run only
     * while the view exists.
     */
    var binding: FragmentEditPageBinding? = null

    val pageViewModel: PageEditViewModel by viewModel()
    val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * When true, insertText writes into titleEdit instead of contentEdit, unless readOnly is set
     * or the caller passes forceContent.
     */
    var useSecondEditor: Boolean = false

    /**
     * When true, insertText always writes into contentEdit, whatever useSecondEditor says.
     */
    var readOnly: Boolean = false
    /**
     * Built over contentEdit in onCreateView. updateCountDisplay reads its lastMatchEnd, so that
     * method must not run before the view is created.
     */
    lateinit var finder : EditTextFinder

    val fontList = UiFont.fontList

    override val screenTitle: String = " "

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.edit_page, menu)
    }

    /**
     * Each handled id returns true, and unknown ids fall through to super. The settings, search
     * and wide-mode entries do not change views directly: they flip a boolean value in
     * pageViewModel, and code that observes those values reacts.
     */
    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.editor_sync -> {//同期
                GlobalScope.launch(Dispatchers.Main) { startSync(false) }
                return true
            }
            R.id.editor_setting -> {//設定
                pageViewModel.showEditorSetting.value = !pageViewModel.showEditorSetting.value

                return true
            }
            R.id.preview -> {//プレビュー
                openPreview()
                return true
            }
            R.id.search -> {//検索
                pageViewModel.showSearch.value = !pageViewModel.showSearch.value
                return true
            }
            R.id.count_text_detail -> {//文字数詳細
                // The dialog gets a snapshot of the content text and the site type id taken at the
                // moment of the tap, so later edits do not change what it counts.
                val content = binding!!.contentEdit.text.toString()
                val type = pageViewModel.siteType()
                TextCountDialog.newInstance(type.id, content)
                    .show(childFragmentManager, "TextCount")
                return true

            }
            R.id.wideMode -> {//ワイドモード
                pageViewModel.isTitleHidden.value = !pageViewModel.isTitleHidden.value
                return true
            }
            R.id.proofreading -> {//校正
                ReformatDialog().show(childFragmentManager, "ReformatDialog")
                return true
            }
            R.id.copy -> {//コピー
                val clipboardManager = requireActivity()
                    .getSystemService(AppCompatActivity.CLIPBOARD_SERVICE)
                        as ClipboardManager
                val copy = binding!!.contentEdit.text.toString()!!
                // The copied text serves as both the clip label and the clip content.
                val clipData = ClipData.newPlainText(copy, copy)
                clipboardManager.setPrimaryClip(clipData)
                // The toast appears only up to API 32, because from API 33 the system shows its
                // own confirmation when the clipboard changes.
                if (Build.VERSION.SDK_INT <= 32) {
                    Toast.makeText(requireContext(), "コピーしました。", Toast.LENGTH_SHORT)
                        .show()
                }
                return true
            }
            R.id.paste-> {//貼り付け
                val clipboardManager = requireActivity()
                    .getSystemService(AppCompatActivity.CLIPBOARD_SERVICE)
                        as ClipboardManager
                // Nothing happens when there is no primary clip or it has no items. Only the first
                // item is used, and an item without text is ignored.
                if (clipboardManager.primaryClip != null && clipboardManager.primaryClip !!.itemCount != 0) {
                    val item = clipboardManager.primaryClip!!.getItemAt(0)
                    // forceContent sends the clipboard text to contentEdit even while the title
                    // has focus. Offset 0 leaves the cursor just after the pasted text.
                    item!!.text?.let { insertText(it.toString(), 0, true) }
                }
                return true
            }
            R.id.move_up -> {//先頭へ移動
                binding!!.contentEdit.setSelection(0)
                return true
            }
            R.id.move_down -> {//末尾へ移動
                // The text length is the position after the last character, so the cursor moves to
                // the very end. For an empty text this is 0.
                val max = binding!!.contentEdit.length()
                binding!!.contentEdit.setSelection(max)
                return true
            }
            R.id.history -> {
                // The history list replaces whatever is in fragment_container and goes on the back
                // stack, so Back returns to the previous content. The list receives the current
                // page id under "page_id".
                parentFragmentManager.beginTransaction()
                    .apply {
                        val fragment: Fragment = PageHistoryListFragment().apply {
                            arguments = bundleOf("page_id" to pageViewModel.pageId)
                        }
                        replace(R.id.fragment_container, fragment, null)
                        addToBackStack("")
                        commit()
                    }
                return true
            }
        }
        return super.handleMenuItem(menuItem)
    }

    override fun setupActionBar(menu: Menu) {
        // The action bar is shown when the title is not hidden and hidden in wide mode, so it
        // follows the same isTitleHidden flag that the wideMode menu entry toggles.
        if (!pageViewModel.isTitleHidden.value){
            (requireActivity() as AppCompatActivity).supportActionBar?.show()
        }else{
            (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any page id other than -1 is saved as LAST_OPEN_PAGE in the activity's private
        // preferences. A missing "id" reads as 0, so it passes this check and 0 is stored.
        if (requireArguments().getLong("id") != - 1L){
            requireActivity().getPreferences(Context.MODE_PRIVATE)
                .edit()
                .putLong("LAST_OPEN_PAGE", requireArguments().getLong("id"))
                .apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent and not attached. Its root is returned at the end
        // of this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_page, null, false)
        // finder needs the binding, so it must be created after the inflate line above.
        finder = EditTextFinder(binding!!.contentEdit)

        // initializeEditor runs as a coroutine, so the rest of onCreateView goes on before it
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            initializeEditor()
        }

        updateActionBar(true)
        viewLifecycleOwner.launchRepeating {
            collectEditorSetting()
        }
        viewLifecycleOwner.launchRepeating {
            collectEditorMenu()
        }
        // Autofill exists from API 26 on. This setting excludes the window's decor view, with all
        // its descendants, and the content field from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decor = requireActivity().window.decorView
            decor.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            binding!!.contentEdit.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            binding!!.contentEdit.setAutofillHints(null)
        }


        // With saving turned off, the framework does not save or restore contentEdit's text and
        // selection through instance state.
        binding!!.contentEdit.isSaveEnabled = false

        // The three switches share one listener class and are told apart by selectors 0, 1 and 2.
        binding!!.switchLineBorder.setOnCheckedChangeListener(EditPageSwitchListener(this, 0))
        binding!!.switchLineNumber.setOnCheckedChangeListener(EditPageSwitchListener(this, 1))
        binding!!.switchNewLineMark.setOnCheckedChangeListener(EditPageSwitchListener(this, 2))


        // Each clickable view gets its own EditPageClickListener selector. Selectors 7 to 13 here
        // and 0 to 6 below are each used exactly once.
        binding!!.imageView4.setOnClickListener(EditPageClickListener(this, 7))
        binding!!.imageView3.setOnClickListener(EditPageClickListener(this, 8))
        binding!!.buttonB.setOnClickListener(EditPageClickListener(this, 9))
        binding!!.buttonC.setOnClickListener(EditPageClickListener(this, 10))
        binding!!.buttonA.setOnClickListener(EditPageClickListener(this, 11))
        binding!!.backgroundPickButton.setOnClickListener(EditPageClickListener(this, 12))
        binding!!.imageView2.setOnClickListener(EditPageClickListener(this, 13))

        binding!!.quickMenu.onClickMenuListener = EditPageMenuClickListener(this)



        binding!!.listItem2.setOnClickListener(EditPageClickListener(this, 0))
        binding!!.listItem4.setOnClickListener(EditPageClickListener(this, 1))
        binding!!.listItem3.setOnClickListener(EditPageClickListener(this, 2))
        binding!!.backgroundColorButton.setOnClickListener(EditPageClickListener(this, 3))
        binding!!.listItem5.setOnClickListener(EditPageClickListener(this, 4))
        binding!!.loadOtherSettingText.setOnClickListener(EditPageClickListener(this, 5))
        binding!!.counterText.setOnClickListener(EditPageClickListener(this, 6))


        // Selector 0 is for the title field and selector 1 is for the content field.
        binding!!.titleEdit.setOnFocusChangeListener(EditPageFocusListener(this, 0))
        binding!!.contentEdit.setOnFocusChangeListener(EditPageFocusListener(this, 1))



        viewLifecycleOwner.launchRepeating {
            collectName()
        }

        // Preview results are listened for on parentFragmentManager because openPreview adds
        // PreviewFragment there. This listener is tied to viewLifecycleOwner, so it goes away
        // together with the view.
        parentFragmentManager.setFragmentResultListener("preview", viewLifecycleOwner, EditPageResultListener(this, 0)
        )

        // Dialog results come through childFragmentManager, where the menu shows its dialogs. A
        // later registration for the same key replaces the earlier one, so running onCreateView
        // again does not stack duplicate listeners.
        childFragmentManager.setFragmentResultListener("ReformatDialog", this, FragmentResultHandler(this, 0))

        childFragmentManager.setFragmentResultListener("TemplateSelect", this, EditPageResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("RubiInput", this, EditPageResultListener(this, 2)
        )

        childFragmentManager.setFragmentResultListener("BoutenInputDialog", this, EditPageResultListener(this, 3))
        childFragmentManager.setFragmentResultListener("SasieInputDialog", this, EditPageResultListener(this, 4))

        // The result keys must match exactly the keys the font dialogs use when they send their
        // results.
        childFragmentManager.setFragmentResultListener("font_size_setting", this, EditPageResultListener(this, 5))
        childFragmentManager.setFragmentResultListener( "font_line_space_setting", this, EditPageResultListener(this, 6))

        childFragmentManager.setFragmentResultListener("font_setting", this, EditPageResultListener(this, 7))


        viewLifecycleOwner.launchRepeating {
            collectSearchQuery()
        }

        viewLifecycleOwner.launchRepeating {
            collectWideMode()
        }

        // スピードダイアル#########################################################################

        binding!!.speedDial.mainFabOpenedIconColor = Color.WHITE
        binding!!.speedDial.mainFabClosedIconColor = Color.WHITE
        // The accent colour is read once, when the view is created. A colour change made later
        // reaches the speed dial only after the view is built again.
        binding!!.speedDial.mainFabClosedBackgroundColor = mainViewModel.getAccentColor()
        binding!!.speedDial.mainFabOpenedBackgroundColor = mainViewModel.getAccentColor()

        // 1 is FloatingActionButton.SIZE_MINI, which makes the main button of the speed dial the
        // small size.
        binding!!.speedDial.findViewById<FloatingActionButton>(R.id.sd_main_fab)!!.size = 1

        // The five action items are added in this order and all use the same accent background.
        // Their ids are handled by the single listener set up below.
        val widemodeFin = SpeedDialActionItem.Builder(R.id.fab_finish_widemode, R.drawable.ic_baseline_zoom_in_map_24)
        widemodeFin.setFabImageTintColor(Color.WHITE)
        widemodeFin.setLabel("ワイドモード終了")
        widemodeFin.setFabBackgroundColor(mainViewModel.getAccentColor())
        binding!!.speedDial.addActionItem(widemodeFin.create())

        val addAction1 = SpeedDialActionItem.Builder(R.id.fab_text_format, R.drawable.ic_baseline_text_format_24)
        addAction1.setFabImageTintColor(Color.WHITE)
        addAction1.setLabel("校正")
        addAction1.setFabBackgroundColor(mainViewModel.getAccentColor())
        binding!!.speedDial.addActionItem(addAction1.create())

        val addAction2 = SpeedDialActionItem.Builder(R.id.fab_preview, R.drawable.ic_preview)
        addAction2.setFabImageTintColor(Color.WHITE)
        addAction2.setLabel("プレビュー")
        addAction2.setFabBackgroundColor(mainViewModel.getAccentColor())
        binding!!.speedDial.addActionItem(addAction2.create())

        val addAction3 = SpeedDialActionItem.Builder(R.id.fab_search, R.drawable.ic_search)
        addAction3.setFabImageTintColor(Color.WHITE)
        addAction3.setLabel("検索")
        addAction3.setFabBackgroundColor(mainViewModel.getAccentColor())
        binding!!.speedDial.addActionItem(addAction3.create())


        val addAction4 = SpeedDialActionItem.Builder(R.id.fab_back_list, R.drawable.ic_baseline_arrow_back_24)
        addAction4.setFabImageTintColor(Color.WHITE)
        addAction4.setFabBackgroundColor(mainViewModel.getAccentColor())
        addAction4.setLabel("本文一覧に戻る")
        binding!!.speedDial.addActionItem(addAction4.create())

        // One listener, with selector 8, receives the selection of every action item in the speed
        // dial.
        val listener = EditPageResultListener(this, 8)
        binding!!.speedDial.setOnActionSelectedListener(listener)
        viewLifecycleOwner.launchRepeating {
            collectScreenState()
        }

        // The keyboard observer is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        ActivityKeyboardVisibilityEventNotifier(requireActivity(),viewLifecycleOwner)
            .observe(EditPageSettingCallback(this, 1))

        return binding!!.root
    }

    /**
     * The order of these steps matters: the text is read before the binding is cleared, the
     * watcher is removed before the binding's view model is detached, and the binding is set to
     * null last.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val text = binding!!.contentEdit.text.toString()
        // The text is copied into a local value before the launch, so the coroutine never reads
        // the binding, which becomes null two lines below. GlobalScope keeps the save running
        // after the view's lifecycleScope is cancelled.
        GlobalScope.launch { pageViewModel.savePageContent(text) }
        pageViewModel.screenState.value = PageEditViewModel.ScreenState.Loading
        binding!!.contentEdit.removeTextChangedListener(textHistoryWatcher)
        binding!!.contentEdit.clearComposingText()
        binding!!.contentEdit.clearFocus()
        binding!!.setViewModel(null)
        binding = null
    }

    /**
     * Created once for each fragment instance through provider selector 2. If nothing used it
     * earlier, the removal in onDestroyView creates it at that point just to remove it.
     */
    val textHistoryWatcher: TextHistoryWatcher by lazy {

        EditPageProvider(this, 2).invoke() as TextHistoryWatcher
    }

    /** The names of the font sizes and of the line spaces, for the setting panel. */
    val editorLazy: Lazy<Array<String>> = lazy { EditPageProvider(this, 0).invoke() as Array<String> }
    val settingsLazy: Lazy<Array<String>> = lazy { EditPageProvider(this, 1).invoke() as Array<String> }

    /**
     * The current selection is replaced by the text, and then the cursor is placed. For a
     * selection of 5 to 8 (or a reversed one, 8 to 5), inserting "abc" replaces the characters at
     * 5, 6 and 7. With offset 0 the cursor ends at 8, and with offset 1 it ends at 6, inside the
     * inserted text.
     */
    fun insertText(text: String, offset: Int = 0, forceContent: Boolean = false) {
        // forceContent or readOnly always targets contentEdit. Paste passes forceContent, so
        // clipboard text never goes into titleEdit.
        val editText = if (forceContent || readOnly) {
            binding!!.contentEdit
        } else {
            if (useSecondEditor) {
                binding!!.titleEdit
            } else {
                binding!!.contentEdit
            }
        }
        val editable = editText.text
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        // The selection start can be greater than its end when the user selected backwards. min
        // and max put the range in order before the replace.
        editable.replace(
            (min(selectionStart, selectionEnd)),
            (max(selectionStart, selectionEnd)),
            text
        )

        if (offset == 0) {
            editText.setSelection((min(selectionStart, selectionEnd) + text.length))
        } else {
            editText.setSelection((min(selectionStart, selectionEnd) + offset))
        }
    }

    /**
     * An empty query shows "0件". Otherwise every match of the regex built from pageViewModel.note
     * is counted over the content text. With no selection only the total is shown. When there is a
     * selection, the current position is the total minus the matches after finder.lastMatchEnd:
     * with 5 matches and 2 of them after that point, the label shows "3/5件".
     */
    fun updateCountDisplay() {

        if (pageViewModel.note.value.isEmpty()) {
            binding!!.searchResultCount.text = "0件"
        } else {
            val pattern = Pattern.compile(pageViewModel.note.value.toSearchRegex())
            val matcher = pattern.matcher(binding!!.contentEdit.text)
            var matchCount = 0
            while (matcher.find()) {
                matchCount++
            }

            if (binding!!.contentEdit.selectionStart == binding!!.contentEdit.selectionEnd) {
                binding!!.searchResultCount.text = "${matchCount}件"
            } else {
                // 選択位置より後ろの一致数を数えて現在位置を求める
                val targetPattern = Pattern.compile(pageViewModel.note.value.toSearchRegex())
                val newText: CharSequence = binding!!.contentEdit.text
                // finder.lastMatchEnd must not be greater than the current text length, or
                // subSequence throws an exception.
                val targetNewText = newText.subSequence(finder.lastMatchEnd, newText.length)
                val targetMatcher = targetPattern.matcher(targetNewText.toString())
                var targetMatchCount = 0
                while (targetMatcher.find()) {
                    targetMatchCount++
                }

                binding!!.searchResultCount.text = "${matchCount - targetMatchCount}/${matchCount}件"
            }
        }
    }

    /**
     * The soft keyboard is hidden from whichever view has focus, and the content field loses
     * focus. The text length is logged to Crashlytics. Then PreviewFragment is added on top of
     * this screen rather than replacing it, and goes on the back stack so Back closes it.
     */
    fun openPreview() {
        val imm = requireActivity()
            .getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        val focusedView = requireActivity().currentFocus
        focusedView?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        binding!!.contentEdit.clearFocus()
        FirebaseCrashlytics.getInstance()
            .log("openPreview textLength=" +
                    "${binding!!.contentEdit.text.length}" )
        parentFragmentManager.beginTransaction()
            .apply {
                add(
                    R.id.fragment_container,
                    PreviewFragment.newInstance(
                        pageViewModel.novel.targetSite,
                        binding!!.contentEdit.firstLineNumber,
                        pageViewModel.pageId
                    ),
                    null
                )
                addToBackStack("")
                commit()
            }
    }

    companion object {
        /**
         * The page id is stored under "id", the key that onAttach reads. The novel id and folder
         * id go into the same arguments bundle.
         */
        fun newInstance(novelId: Long, folderId: Long, pageId: Long): EditPageFragment {
            val fragment = EditPageFragment()
            fragment.arguments = bundleOf(
                "novel_id" to novelId,
                "folder_id" to folderId,
                "id" to pageId
            )
            return fragment
        }
    }
}
