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
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentEditPageBinding? = null

    val pageViewModel: PageEditViewModel by viewModel()
    val mainViewModel: MainAppViewModel by activityViewModel()

    var useSecondEditor: Boolean = false

    var readOnly: Boolean = false
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var finder : EditTextFinder

    val fontList = UiFont.fontList

    override fun getScreenTitle(): String {
        return " "
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.edit_page, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.editor_sync -> {//同期
                // Runs on the main thread but is not cancelled when this fragment or its view is
                // destroyed.
                GlobalScope.launch(Dispatchers.Main) { syncMenuItem() }
                return true
            }
            R.id.editor_setting -> {//設定
                // The value must already be non-null; otherwise !! throws. The same holds for the
                // other toggles in this menu.
                pageViewModel.showEditorSetting.value = !pageViewModel.showEditorSetting.value!!

                return true
            }
            R.id.preview -> {//プレビュー
                openPreview()
                return true
            }
            R.id.search -> {//検索
                pageViewModel.showSearch.value = !pageViewModel.showSearch.value!!
                return true
            }
            R.id.count_text_detail -> {//文字数詳細
                val content = binding!!.etContent.text.toString()
                val type = pageViewModel.siteType()
                TextCountDialog.newInstance(type.id, content)
                    .show(childFragmentManager, "TextCount")
                return true

            }
            R.id.wideMode -> {//ワイドモード
                pageViewModel.wideMode.value = !pageViewModel.wideMode.value!!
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
                val copy = binding!!.etContent.text.toString()!!
                val clipData = ClipData.newPlainText(copy, copy)
                clipboardManager.setPrimaryClip(clipData)
                // From API 33 the system shows its own clipboard confirmation, so the toast is
                // shown only up to API 32.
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
                // Only the first item of a non-empty clip is pasted, and it always goes into the
                // body.
                if (clipboardManager.primaryClip != null && clipboardManager.primaryClip !!.itemCount != 0) {
                    val item = clipboardManager.primaryClip!!.getItemAt(0)
                    insertText(item!!.text.toString(), 0, true)
                }
                return true
            }
            R.id.move_up -> {//先頭へ移動
                binding!!.etContent.setSelection(0)
                return true
            }
            R.id.move_down -> {//末尾へ移動
                // length() is the position after the last character, so the cursor goes to the
                // very end.
                val max = binding!!.etContent.length()
                binding!!.etContent.setSelection(max)
                return true
            }
            R.id.history -> {
                parentFragmentManager.d()
                    .apply {
                        val fragment: Fragment = PageHistoryListFragment().apply {
                            arguments = bundleOf("page_id" to pageViewModel.pageId)
                        }
                        i(fragment, R.id.fragment_container, null)
                        c("")
                        e()
                    }
                return true
            }
        }
        return super.onMenuItemSelected(menuItem)
    }

    override fun onPrepareMenu(menu: Menu) {
        if (!pageViewModel.wideMode.value!!){
            (requireActivity() as AppCompatActivity).supportActionBar?.v()
        }else{
            (requireActivity() as AppCompatActivity).supportActionBar?.f()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // "id" is the page id set by newInstance. With -1 nothing is recorded as the last opened
        // page. requireArguments throws if the fragment has no arguments.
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
        // Inflated without a parent, and the returned root is attached by the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_page, null, false)
        finder = EditTextFinder(binding!!.etContent)

        viewLifecycleOwner.lifecycleScope.launch {
            initializeEditor()
        }

        updateActionBar(true)
        viewLifecycleOwner.launchRepeating {
            collectEditorSetting()
        }
        // Autofill exists from API 26 on. Both the window and the editor are excluded from it,
        // along with their descendants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decor = requireActivity().window.decorView
            decor.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            binding!!.etContent.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            binding!!.etContent.setAutofillHints(null)
        }


        // The editor does not save or restore its own text on recreation, so what it shows comes
        // only from what this fragment sets.
        binding!!.etContent.isSaveEnabled = false

        binding!!.switchLineBorder.setOnCheckedChangeListener(EditPageSwitchListener(this, 0))
        binding!!.switchLineNumber.setOnCheckedChangeListener(EditPageSwitchListener(this, 1))
        binding!!.switchNewLineMark.setOnCheckedChangeListener(EditPageSwitchListener(this, 2))


        binding!!.imageView4.setOnClickListener(EditPageClickListener(this, 7))
        binding!!.imageView3.setOnClickListener(EditPageClickListener(this, 8))
        binding!!.buttonB.setOnClickListener(EditPageClickListener(this, 9))
        binding!!.buttonC.setOnClickListener(EditPageClickListener(this, 10))
        binding!!.buttonA.setOnClickListener(EditPageClickListener(this, 11))
        binding!!.backgroundPickButton.setOnClickListener(EditPageClickListener(this, 12))
        binding!!.imageView2.setOnClickListener(EditPageClickListener(this, 13))

        binding!!.quickMenu.setOnClickMenuListener(menuClickListener(this))



        binding!!.listItem2.setOnClickListener(EditPageClickListener(this, 0))
        binding!!.listItem4.setOnClickListener(EditPageClickListener(this, 1))
        binding!!.listItem3.setOnClickListener(EditPageClickListener(this, 2))
        binding!!.backgroundColorButton.setOnClickListener(EditPageClickListener(this, 3))
        binding!!.listItem5.setOnClickListener(EditPageClickListener(this, 4))
        binding!!.actionButton.setOnClickListener(EditPageClickListener(this, 5))
        binding!!.counterText.setOnClickListener(EditPageClickListener(this, 6))


        binding!!.titleEdit.setOnFocusChangeListener(EditPageFocusListener(this, 0))
        binding!!.etContent.setOnFocusChangeListener(EditPageFocusListener(this, 1))



        viewLifecycleOwner.launchRepeating {
            collectName()
        }

        // The result comes through parentFragmentManager because openPreview adds PreviewFragment
        // there.
        parentFragmentManager.setFragmentResultListener("preview", viewLifecycleOwner, EditPageResultListener(this, 0)
        )

        // Owned by the fragment rather than the view, and only one listener is kept per key.
        // Registering again in a later onCreateView replaces the earlier listener instead of
        // adding one.
        childFragmentManager.setFragmentResultListener(
            "ReformatDialog",
            this,
            FragmentResultListener { _: String, bundle: Bundle ->
                val textInfo =
                    bundle["result"] as List<Triple<String, String, String>>?

                if (!textInfo.isNullOrEmpty()) {
                    // Triples are applied in list order, each on the result of the previous one.
                    // first is a regex and second uses Regex replacement syntax, so "$" and "\" in
                    // it are special. A null or empty list leaves the text unchanged.
                    textInfo
                        .forEach { (first, second, third) ->
                            binding!!.etContent.setText(
                                binding!!.etContent.text
                                    .replace(
                                        first.toRegex(),
                                        second
                                    )
                            )
                        }
                }
            }
        )

        childFragmentManager.setFragmentResultListener("TemplateSelect", this, EditPageResultListener(this, 1))
        childFragmentManager.setFragmentResultListener("RubiInput", this, EditPageResultListener(this, 2)
        )

        childFragmentManager.setFragmentResultListener("BoutenInputDialog", this, EditPageResultListener(this, 3))
        childFragmentManager.setFragmentResultListener("SasieInputDialog", this, EditPageResultListener(this, 4))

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
        binding!!.speedDial.mainFabClosedBackgroundColor = mainViewModel.getLineSpace()
        binding!!.speedDial.mainFabOpenedBackgroundColor = mainViewModel.getLineSpace()

        binding!!.speedDial.findViewById<FloatingActionButton>(R.id.sd_main_fab).size = 1

        val widemodeFin = SpeedDialActionItem.Builder(R.id.fab_finish_widemode, R.drawable.ic_baseline_zoom_in_map_24)
        widemodeFin.a()
        widemodeFin.setLabel("ワイドモード終了")
        widemodeFin.setFabBackgroundColor(mainViewModel.getLineSpace())
        binding!!.speedDial.addActionItem(widemodeFin.create())

        val addAction1 = SpeedDialActionItem.Builder(R.id.fab_text_format, R.drawable.ic_baseline_text_format_24)
        addAction1.a()
        addAction1.setLabel("校正")
        addAction1.setFabBackgroundColor(mainViewModel.getLineSpace())
        binding!!.speedDial.addActionItem(addAction1.create())

        val addAction2 = SpeedDialActionItem.Builder(R.id.fab_preview, R.drawable.ic_preview)
        addAction2.a()
        addAction2.setLabel("プレビュー")
        addAction2.setFabBackgroundColor(mainViewModel.getLineSpace())
        binding!!.speedDial.addActionItem(addAction2.create())

        val addAction3 = SpeedDialActionItem.Builder(R.id.fab_search, R.drawable.ic_search)
        addAction3.a()
        addAction3.setLabel("検索")
        addAction3.setFabBackgroundColor(mainViewModel.getLineSpace())
        binding!!.speedDial.addActionItem(addAction3.create())


        val addAction4 = SpeedDialActionItem.Builder(R.id.fab_back_list, R.drawable.ic_baseline_arrow_back_24)
        addAction4.a()
        addAction4.setFabBackgroundColor(mainViewModel.getLineSpace())
        addAction4.setLabel("本文一覧に戻る")
        binding!!.speedDial.addActionItem(addAction4.create())

        val listener = EditPageResultListener(this, 8)
        binding!!.speedDial.setOnActionSelectedListener(listener)
        viewLifecycleOwner.launchRepeating {
            collectScreenState()
        }

        ActivityKeyboardVisibilityEventNotifier(requireActivity(),viewLifecycleOwner)
            .observe(EditPageSettingCallback(this, 1))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The text is read while binding is still set. The save runs on GlobalScope, so it is not
        // cancelled when the view lifecycle ends.
        val text = binding!!.etContent.text.toString()
        GlobalScope.launch {saveEditedText(text)}
        // Resets the state so a newly created view starts from Loading.
        pageViewModel.screenState.value = PageEditViewModel.ScreenState.Loading
        binding!!.etContent.removeTextChangedListener(textHistoryWatcher)
        binding!!.etContent.clearComposingText()
        binding!!.etContent.clearFocus()
        binding!!.viewModel = null
        // From here until the next onCreateView, every binding!! access throws.
        binding = null
    }

    /**
     * lazy keeps one watcher per fragment, so the remove in onDestroyView refers to the same
     * instance.
     */
    val textHistoryWatcher by lazy {

        TextHistoryWatcher(pageViewModel)
    }

    fun insertText(text: String, offset: Int = 0, forceContent: Boolean = false) {
        // forceContent or readOnly always targets etContent. Paste passes forceContent, so
        // clipboard text never goes into titleEdit.
        val editText = if (forceContent || readOnly) {
            binding!!.etContent
        } else {
            if (useSecondEditor) {
                binding!!.titleEdit
            } else {
                binding!!.etContent
            }
        }
        val editable = editText.text
        val selectionStart = editText.selectionStart
        val selectionEnd = editText.selectionEnd

        // selectionStart can be greater than selectionEnd when the selection was made backwards,
        // so the range is normalised. For example, a selection of 10..4 replaced with "abc"
        // replaces 4..10, and the cursor then goes to 7.
        editable.replace(
            (min(selectionStart, selectionEnd)),
            (max(selectionStart, selectionEnd)),
            text
        )

        // An offset of 0 puts the cursor after the inserted text, so it cannot be placed at the
        // start of it. Any other offset counts from the start of the inserted text: with offset 2
        // in the example above, the cursor goes to 6.
        if (offset == 0) {
            editText.setSelection((min(selectionStart, selectionEnd) + text.length))
        } else {
            editText.setSelection((min(selectionStart, selectionEnd) + offset))
        }
    }

    fun updateCountDisplay() {

        // A null or empty query shows "0件" without compiling a pattern. An empty pattern would
        // match at every position.
        if ((pageViewModel.searchQuery.value == null) || (pageViewModel.searchQuery.value!!.isEmpty())) {
            binding!!.searchResultCount.text = "0件"
        } else {
            val pattern = Pattern.compile(pageViewModel.searchQuery.value!!.toSearchRegex())
            val matcher = pattern.matcher(binding!!.etContent.text)
            var matchCount = 0
            while (matcher.find()) {
                matchCount++
            }

            // With no selection, only the total is shown, without a position.
            if (binding!!.etContent.selectionStart == binding!!.etContent.selectionEnd) {
                binding!!.searchResultCount.text = "${matchCount}件"
            } else {
                // 選択位置より後ろの一致数を数えて現在位置を求める
                val targetPattern = Pattern.compile(pageViewModel.searchQuery.value!!.toSearchRegex())
                val newText: CharSequence = binding!!.etContent.text
                // Current position is the total count minus the matches from finder.matchIndex to
                // the end. For example, 5 matches in all with 2 from matchIndex onward shows
                // "3/5件". matchIndex must lie within 0..text length, or subSequence throws.
                val targetNewText = newText.subSequence(finder.matchIndex, newText.length)
                val targetMatcher = targetPattern.matcher(targetNewText.toString())
                var targetMatchCount = 0
                while (targetMatcher.find()) {
                    targetMatchCount++
                }

                binding!!.searchResultCount.text = "${matchCount - targetMatchCount}/${matchCount}件"
            }
        }
    }

    fun openPreview() {
        pageViewModel.previewMode.value
        val imm = requireActivity()
            .getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // currentFocus can be null, in which case there is no keyboard to hide.
        val focusedView = requireActivity().currentFocus
        focusedView?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        binding!!.etContent.clearFocus()
        FirebaseCrashlytics.a()
            .b("openPreview textLength=" +
                    "${binding!!.etContent.text.length}" )
        parentFragmentManager.d()
            .apply {
                h(
                    R.id.fragment_container,
                    PreviewFragment.newInstance(
                        pageViewModel.novel.layoutType,
                        binding!!.etContent.firstLineNumber,
                        pageViewModel.pageId
                    ),
                    null,
                    1
                )
                c("")
                e()
            }
    }

    companion object {
        fun newInstance(novelId: Long, folderId: Long, pageId: Long): EditPageFragment {
            val fragment = EditPageFragment()
            // "id" holds the page id and is read back in onAttach.
            fragment.arguments = bundleOf(
                "novel_id" to novelId,
                "folder_id" to folderId,
                "id" to pageId
            )
            return fragment
        }
    }
}
