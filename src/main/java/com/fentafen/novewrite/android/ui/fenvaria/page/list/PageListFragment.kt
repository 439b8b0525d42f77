/*
 * Shows a novel's pages and folders in a two-column RecyclerView grid and routes user actions from
 * it. onCreateView builds the adapter with callbacks into this fragment, wires the buttons and the
 * speed-dial FAB to listener objects, registers fragment-result listeners and starts the
 * view-scoped collectors. pageListViewModel holds the shared state: novelId, folderId,
 * parentFolderId, multipleSelectMode and displaySettings. Editing, rubi conversion and folder
 * moves open screens added over this one in the activity's fragment container, each with a
 * back-stack entry. Confirmations and inputs are dialogs on the child fragment manager, and their
 * tags route the results back here.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPageListBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog
import com.fentafen.novewrite.android.ui.customview.SingleSelectDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiFragment
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.PageListItem
import app.ui.pagelist.PageListActionListener
import app.ui.pagelist.PageListMenuListener
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 本文一覧画面のフラグメント
 */
class PageListFragment : ThemeFragment(), SimpleDialog.ResultListener {

    /**
     * Assigned in onCreateView; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPageListBinding

    /**
     * Built in onCreateView from this fragment's callbacks and the view model's state.
     */
    lateinit var adapter: PageListAdapter

    /**
     * Koin scopes this view model to the fragment, while mainViewModel below is shared with the
     * hosting activity.
     */
    val pageListViewModel: PageListViewModel by viewModel()
    private val mainViewModel: MainAppViewModel by activityViewModel()

    /**
     * Starts with the 2 spans of the layout manager; collectGridCount sets the live grid count.
     */
    internal val itemDecoration by lazy {
        // The lazy delegate gives one decoration instance per fragment object, created on first
        // access, which needs attached resources.
        SpacesItemDecoration(resources.getDimensionPixelOffset(R.dimen.list_horizontal_mergin), 2)
    }

    /**
     * Only POSITIVE results are acted on, and the dialog tag picks the handler; a tag without a
     * branch here is passed to super.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        Timber.d("onSimpleDialogResult tag=$tag result=$result")
        // Negative and other results reach the empty else branch, so cancelling a delete leaves
        // everything unchanged.
        when (result) {
            is SimpleDialog.Result.POSITIVE -> {
                when (tag) {
                    "deleteListDialog" -> {
                        // launchWhenStarted holds the deletion until the lifecycle is at least
                        // STARTED; the return below keeps super from also handling this tag.
                        lifecycleScope.launchWhenStarted {
                            onDeleteListConfirmed()
                        }
                        return
                    }
                    "deletePageDialog" -> {
                        lifecycleScope.launchWhenStarted {
                            onDeletePageConfirmed(result)
                        }
                        return
                    }
                    "deleteFolderDialog" -> {
                        lifecycleScope.launchWhenStarted {
                            onDeleteFolderConfirmed(result)
                        }
                        return
                    }
                    else -> {
                    }
                }
                super.onSimpleDialogResult(tag, result)
            }
            else -> {}
        }
    }

    /**
     * These suspend wrappers only forward to the delete routines so that they can run inside the
     * coroutines launched above.
     */
    private suspend fun onDeleteListConfirmed() {
        deleteSelectedDialogResult()
    }

    /**
     * Receives the POSITIVE result of the "deletePageDialog" dialog that deleteItem2 shows with
     * the page id in its bundle.
     */
    private suspend fun onDeletePageConfirmed(result: SimpleDialog.Result.POSITIVE) {
        deletePageDialogResult(result)
    }

    private suspend fun onDeleteFolderConfirmed(result: SimpleDialog.Result.POSITIVE) {
        deleteFolderDialogResult(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing true enables the callback from the moment it is registered.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // チェックモード中なら解除、それ以外は通常の戻る処理
                if (pageListViewModel.multipleSelectMode.value) {
                    // While multipleSelectMode is true, Back only clears it and the screen stays open.
                    pageListViewModel.multipleSelectMode.value = false
                } else {
                    // Disabling this callback before re-dispatching makes the dispatcher skip it
                    // and fall through to the next enabled callback or the default action;
                    // re-enabling afterwards keeps it active for the next Back press.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        }
        // The dispatcher calls the most recently added enabled callback first, so the callback
        // added on the next line sees Back before PageListBackCallback; both are removed when this
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, PageListBackCallback(this))
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the returned root has no layout params from the container.
        binding = FragmentPageListBinding.inflate(inflater)

        // 日本語テキスト設定
        binding.root.findViewById<Button>(R.id.btn_sort)!!.text = "並び替え"
        // The non-null assertions throw if the layout lacks these ids.
        binding.root.findViewById<TextView>(R.id.tv_sub_toolbar_title)!!.text = "本文一覧"

        val decoration = itemDecoration
        // Added once per created view; onDestroyView removes it again.
        binding.rvList.addItemDecoration(decoration)

        // The 2 spans match the span count the decoration starts with.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvList.layoutManager = layoutManager
        binding.fabAdd.setMainFabOpenedIconColor(Color.WHITE)
        binding.fabAdd.setMainFabClosedIconColor(Color.WHITE)
        // The same accent colour is used for the open and closed states, so the main FAB keeps its
        // background when it expands.
        binding.fabAdd.setMainFabClosedBackgroundColor(mainViewModel.getAccentColor())
        binding.fabAdd.setMainFabOpenedBackgroundColor(mainViewModel.getAccentColor())

        // The ids fab_add_folder and fab_add_page are what the action-selected listener set below
        // receives.
        binding.fabAdd.addActionItem(
            SpeedDialActionItem.Builder(R.id.fab_add_folder, R.drawable.folder_w)
                .setLabel("フォルダ作成")
                .setLabelBackgroundColor(mainViewModel.getAccentColor())
                .setLabelColor(Color.WHITE)
                .create()
        )
        binding.fabAdd.addActionItem(
            SpeedDialActionItem.Builder(R.id.fab_add_page, R.drawable.file_w)
                .setLabel("本文作成")
                .setLabelBackgroundColor(mainViewModel.getAccentColor())
                .setLabelColor(Color.WHITE)
                .create()
        )
        // Read once here, so the adapter gets the setting as it is at view creation.
        val displaySettings = pageListViewModel.displaySettings.value
        // This is the multipleSelectMode holder itself, not its current Boolean, so the adapter
        // can read its later values.
        val isLoading = pageListViewModel.multipleSelectMode

        // The preview, convertRubi and share lambdas cast to PageListItem.Page and throw
        // ClassCastException for a folder, so the adapter may call them only for pages.
        adapter = PageListAdapter(
            isSearchMode = false,
            applyTheme = ::calcNeedApplyViews,
            delete = ::deleteItem2,
            edit = ::editOpen3,
            open = OpenFunction(this),
            openMenu = { item, view -> ItemMenuFunction(this)(view, item) },
            moveFolder = { item -> moveFolder2(listOf(item)) },
            preview = { item -> PreviewFunction(this)(item as PageListItem.Page) },
            convertRubi = { item -> convertRubi2(item as PageListItem.Page) },
            share = { item -> share2(item as PageListItem.Page) },
            checkMode = isLoading,
            pageListDisplaySetting = displaySettings
        )
        binding.rvList.adapter = adapter

        // ページ設定ボタン
        binding.subToolbarLayout.findViewById<View>(R.id.btn_setting_page)!!
            .setOnClickListener(PageListActionListener(this, 0))

        // 検索ボタン
        binding.root.findViewById<View>(R.id.search)!!
            .setOnClickListener(PageListActionListener(this, 5))

        // Each listener gets this fragment plus an index; the index alone separates the buttons
        // sharing one listener class.
        binding.btnSortOriginal.setOnClickListener(PageListActionListener(this, 6))

        // 並び替えボタン
        binding.root.findViewById<View>(R.id.btn_sort)!!
            .setOnClickListener(PageListActionListener(this, 7))

        // インポートボタン
        binding.root.findViewById<View>(R.id.btn_import)!!
            .setOnClickListener(PageListActionListener(this, 8))

        // エクスポートボタン
        binding.root.findViewById<View>(R.id.btn_export)!!
            .setOnClickListener(FolderSelectClickListener(this, 0))

        // FABメニューの設定
        binding.fabAdd.setOnActionSelectedListener(PageListMenuListener(this, 2))


        binding.addNew.setOnClickListener(PageListActionListener(this, 9))
        binding.btnImportFirst.setOnClickListener(PageListActionListener(this, 1))

        // チェックモード終了ボタン
        binding.btnFinishCheckmode.setOnClickListener(PageListActionListener(this, 2))

        // リスト削除ボタン
        binding.btnDeleteList.setOnClickListener(PageListActionListener(this, 3))

        // フォルダ移動ボタン
        binding.btnMoveFolderList.setOnClickListener(PageListActionListener(this, 4))

        // Flowの監視
        collectList()
        collectDisplaySetting()

        // 結果リスナーの設定
        // The move screen is added to the activity's manager and reports its result there.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "PageMoveFolderSelectFragment",
            this,
            PageListMenuListener(this, 0)
        )
        // "EDIT_FOLDER" is the tag editOpen3 shows its folder dialog under, and "share" is the key
        // share2 passes to SingleSelectDialog. Because they are registered with the fragment as
        // owner, a later onCreateView replaces each key's listener rather than adding a second
        // one.
        childFragmentManager.setFragmentResultListener("EDIT_FOLDER", this, PageListResultListener(this, 0))
        childFragmentManager.setFragmentResultListener("sort", this, PageListMenuListener(this, 1))
        childFragmentManager.setFragmentResultListener(
            "share",
            this,
            PageListResultListener(this, 1)
        )

        collectParentFolder()
        collectGridCount()
        collectCheckMode()

        // Called after the adapter, listeners and collectors are in place, just before the view is
        // returned.
        updateActionBar(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The count is taken once, and each removal shifts the rest down to index 0; with two
        // decorations the loop runs twice and removes index 0 both times.
        for (i in 0 until binding.rvList.itemDecorationCount) {
            binding.rvList.removeItemDecorationAt(0)
        }
    }

    /**
     * The converter is added over this screen rather than replacing it, and receives the page id
     * under "page_id".
     */
    fun convertRubi2(item: PageListItem.Page) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.fragment_container, ConvertRubiFragment().apply {
                arguments = Bundle().apply {
                    putLong("page_id", item.page.id)
                }
            }
        )
        // The back-stack entry lets Back pop the converter and return to the list.
        transaction.addToBackStack("")
        transaction.commit()
    }

    /**
     * For a page named 第1話 the message reads この第1話を削除しますか？; a folder uses the "deleteFolderDialog"
     * tag instead.
     */
    fun deleteItem2(item: PageListItem) {
        when (item) {
            is PageListItem.Page -> {
                SimpleDialog.Builder().apply {
                    setTitle()
                    // Falls back to "本文" when the name is null.
                    setMessage("この${item.page.name ?: "本文"}を削除しますか？")
                    setPositiveButton()
                    setNegativeButton()
                    // The id travels in the dialog's bundle, and the show tag decides which
                    // confirm handler onSimpleDialogResult calls.
                    bundle.putAll(Bundle().apply { putLong("id", item.page.id) })
                }.build().show(childFragmentManager, "deletePageDialog")
            }
            is PageListItem.Folder -> {
                SimpleDialog.Builder().apply {
                    setTitle()
                    setMessage("この${item.folder.name ?: "フォルダ"}を削除しますか？")
                    setPositiveButton()
                    setNegativeButton()
                    bundle.putAll(Bundle().apply { putLong("id", item.folder.id) })
                }.build().show(childFragmentManager, "deleteFolderDialog")
            }
        }
    }


    /**
     * A page opens in EditPageFragment with the current novel and folder ids; a folder opens a
     * rename dialog instead.
     */
    fun editOpen3(item: PageListItem) {
        if (item is PageListItem.Page) {
            // multipleSelectMode is cleared before navigating away.
            pageListViewModel.multipleSelectMode.value = false
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            val novel_id = pageListViewModel.novelId
            val folderId = pageListViewModel.folderId.value
            val pageId = item.page.id
            val fragment = EditPageFragment.newInstance(novel_id, folderId, pageId)
            transaction.add(R.id.fragment_container, fragment)
            transaction.addToBackStack("")
            transaction.commit()
        } else if (item is PageListItem.Folder) {
            // A null folder name prefills the dialog with an empty string.
            SingleInputDialog.newEditFolderInstance(
                item.folder.name ?: "",
                item.folder.id
            )
                .show(childFragmentManager, "EDIT_FOLDER")
        }
    }

    /**
     * Offers edit and delete for one item by reusing editOpen3 and deleteItem2.
     */
    private fun openMenu(view: View, item: PageListItem) {
        PopupMenu(requireContext(), view).apply {
            menu.add("編集").setOnMenuItemClickListener {
                editOpen3(item)
                true
            }
            menu.add("削除").setOnMenuItemClickListener {
                deleteItem2(item)
                true
            }
            show()
        }
    }

    /**
     * Shows the page content, or an empty message when the content is null, in a plain dialog
     * tagged "preview".
     */
    private fun preview(item: PageListItem.Page) {
        SimpleDialog.Builder().apply {
            setMessage(item.page.content ?: "")
        }.build().show(childFragmentManager, "preview")
    }

    /**
     * Each collector is launched on viewLifecycleOwner, so it is tied to the current view rather
     * than to the fragment instance.
     */
    private fun collectList() {
        viewLifecycleOwner.launchRepeating {
            showPageList()
        }
    }

    private fun collectDisplaySetting() {
        viewLifecycleOwner.launchRepeating {
            showSortOriginal()
        }
    }

    private fun collectParentFolder() {
        viewLifecycleOwner.launchRepeating {
            showFolderUp()
        }
    }

    private fun collectGridCount() {
        viewLifecycleOwner.launchRepeating {
            applyGridCount()
        }
    }

    private fun collectCheckMode() {
        viewLifecycleOwner.launchRepeating {
            showCheckMode()
        }
    }

    /**
     * These getters build a new collector on every read, and each one only logs the value it
     * receives.
     */
    private val listObserver
        get() = FlowCollector<List<PageListItem>> {
            Timber.d("listObserver $it")
        }

    private val parentFolderObserver
        get() = FlowCollector<Long?> {
            Timber.d("parentFolderObserver $it")
        }

    private val gridObserver
        get() = FlowCollector<Int> {
            Timber.d("gridObserver $it")
        }

    /**
     * Items are split by type. For example, [Folder 3, Page 7, Page 9] passes folder ids [3] and
     * page ids [7, 9] together with the novel id and the parent folder id.
     */
    fun moveFolder2(items: List<PageListItem>) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val params = Triple(
            pageListViewModel.novelId,
            pageListViewModel.parentFolderId.value ?: -1L,
            items.filterIsInstance<PageListItem.Folder>().map { it.folder.id }.toLongArray() to
                    items.filterIsInstance<PageListItem.Page>()
                        .map { it.page.id }.toLongArray()
        )

        val fragment = PageMoveFolderSelectFragment.newInstance(
            params.first,
            params.second,
            params.third.first,
            params.third.second
        )
        transaction.add(R.id.fragment_container, fragment)
        transaction.addToBackStack("")
        transaction.commit()
    }


    /**
     * Accepts a nullable item: a folder changes the folder shown here, a page opens in the editor,
     * and null opens the editor without a page id.
     */
    fun open2(item: PageListItem?) {
        // Opening anything clears multipleSelectMode first.
        pageListViewModel.multipleSelectMode.value = false
        when (item) {
            is PageListItem.Folder -> {
                // The folder opens on this same screen by changing folderId, with no transaction.
                pageListViewModel.setFolderId(item.folder.id)
            }
            is PageListItem.Page -> {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                val novel_id = pageListViewModel.novelId
                val folderId = pageListViewModel.folderId.value
                val pageId = item.page.id
                val fragment = EditPageFragment.newInstance(novel_id, folderId, pageId)
                transaction.add(R.id.fragment_container, fragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
            else -> {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                val novel_id = pageListViewModel.novelId
                val folderId = pageListViewModel.folderId.value
                // -1L is passed where the other branches pass an existing page id.
                val fragment = EditPageFragment.newInstance(novel_id, folderId, -1L)
                transaction.add(R.id.fragment_container, fragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
        }
    }

    private val checkModeObserver
        get() = FlowCollector<Boolean> {
            Timber.d("checkModeObserver $it")
        }

    /**
     * Offers two share formats, plain text or a txt file; the choice comes back under the "share"
     * key, which carries the page id.
     */
    fun share2(item: PageListItem.Page) {
        SingleSelectDialog.newInstance(
            "共有方法を選択",
            arrayOf("プレーンテキスト", "txtファイル"),
            "share",
            item.page.id
        ).show(childFragmentManager, "share")
    }

    /**
     * Receives display settings without acting on them.
     */
    private val displayObserver
        get() = FlowCollector<PageListDisplaySetting> {
            //no-op
        }

    /**
     * The companion object is empty.
     */
    companion object
}
