/*
 * Lists the pages of one novel that match a search, with an optional folder filter, and routes
 * each row action to another screen or dialog. The adapter's callbacks, and the popup menu's
 * listener, lead into the internal methods below. Those methods either push fragments onto the
 * activity's container or show dialogs on the child fragment manager. Delete confirmations come
 * back through onSimpleDialogResult, carrying the item id in the dialog bundle. The folder picker
 * reports back through the "selectFolder" fragment result, which writes viewModel.folderIdsFlow;
 * the displayed list is then rebuilt from each searchResults emission.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentSearchPageListBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageMoveFolderSelectFragment
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiFragment
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SimpleDialog.ResultListener, so the delete confirmations shown by deleteItem on the
 * child fragment manager report back here through onSimpleDialogResult.
 */
class PageSearchListFragment : ThemeFragment(), SimpleDialog.ResultListener {

    private lateinit var binding: FragmentSearchPageListBinding
    /**
     * Lazy because resources are only reachable once the fragment is attached. It is built once
     * per fragment instance and reused if the view is recreated, which is why onDestroyView strips
     * decorations from the list.
     */
    private val itemDecoration by lazy {
        val padding = resources.getDimension(R.dimen.small_padding).toInt()
        SpacesItemDecoration(padding, 1)
    }


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: PageListAdapter

    /**
     * MainのActivity ViewModel
     */
    private val mainVM by activityViewModel<MainAppViewModel>()

    /**
     * ViewModel
     */
    private val viewModel by viewModel<PageSearchListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(true)
        // Inflate the layout for this fragment
        binding = FragmentSearchPageListBinding.inflate(
            inflater,
            null,
            false
        )
        // Setting lifecycleOwner to the view lifecycle lets the layout's bound observables update
        // the views, and they stop updating when the view is destroyed.
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.pageList.addItemDecoration(itemDecoration)
        val lm = LinearLayoutManager(requireContext())
        binding.pageList.layoutManager = lm

        //表示設定。この設定によってアイテムの表示が変わる。
        val displaySetting = viewModel.displaySettings.value
        // displaySetting is read once as a snapshot, so a later change to
        // viewModel.displaySettings does not reach this adapter until the view is recreated.
        // Opening a folder row does nothing in search mode.
        adapter = PageListAdapter(
            isSearchMode = true,
            applyTheme = { calcNeedApplyViews(it) },
            delete = { item -> deleteItem(item) },
            edit = { item ->
                editOpen(item)
            },
            open = { item ->
                when (item) {
                    is PageListItem.Folder -> {}
                    is PageListItem.Page -> {
                        // Uses add on the activity's manager rather than replace, so this fragment
                        // stays underneath and Back returns to the same search results.
                        requireActivity().supportFragmentManager.beginTransaction().apply {
                            add(
                                R.id.fragment_container,
                                EditPageFragment.newInstance(
                                    viewModel.novelId,
                                    item.page.folderId,
                                    item.page.id
                                )
                            )
                            addToBackStack("")
                            this.commit()
                        }
                    }
                }

            },
            openMenu = { item, view ->
                val popup = PopupMenu(requireActivity(), view)
                popup.setOnMenuItemClickListener(PageSearchMenuListener(this@PageSearchListFragment,item))
                popup.inflate(R.menu.page_list_item)
                if (item !is PageListItem.Page) {
                    // The preview, convert_ruby and share handlers cast the item to
                    // PageListItem.Page, so those entries are hidden for any other item type.
                    popup.menu.findItem(R.id.preview).setVisible(false)
                    popup.menu.findItem(R.id.convert_ruby).setVisible(false)
                    popup.menu.findItem(R.id.share).setVisible(false)
                }
                popup.show()
            },
            moveFolder = { item ->
                moveFolder(listOf(item))
            },
            preview = { item ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The cast relies on preview being hidden for non-page rows. The !! throws if
                    // the page can no longer be found, for example after it was deleted while the
                    // menu was open.
                    val page = (item as PageListItem.Page).page
                    val findPage = viewModel.findPage(page.id)!!
                    parentFragmentManager.beginTransaction().apply {
                        // siteType comes from the novel's targetSite, looked up by
                        // viewModel.novelId; the !! throws if that novel is not found.
                        replace(
                            R.id.fragment_container,
                            PreviewFragment.newInstance(
                                line = 0,
                                siteType = (viewModel.novelUseCase as NovelUseCaseImpl).findNovel(
                                    id = viewModel.novelId
                                )!!.targetSite,
                                pageId = findPage.id
                            )
                        )
                        addToBackStack("")
                        this.commit()
                    }
                }
            },
            convertRubi = { item ->
                convertRubi(item as PageListItem.Page)
            },
            share = { item ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Suspends the block until the view lifecycle is at least CREATED. It then
                    // sends the page as plain text, with its name as both the subject and the
                    // chooser title and its content as the body.
                    viewLifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.CREATED){
                        val page = (item as PageListItem.Page).page
                        val findPage = viewModel.findPage(page.id)!!
                        val intent = Intent()
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.action = Intent.ACTION_SEND
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, findPage.name)
                        intent.putExtra(Intent.EXTRA_TEXT, findPage.content)
                        startActivity(Intent.createChooser(intent, findPage.name))
                    }
                }
            },
            checkMode = viewModel.multipleSelectMode,
            pageListDisplaySetting = displaySetting)

        // Passes the current folder ids so the dialog can show them as already chosen. Because it
        // is shown on childFragmentManager, its result arrives at the "selectFolder" listener
        // registered below.
        binding.selectFolderButton.setOnClickListener {
            //フォルダ選択ダイアログを開く。
            FolderMultiChooseDialog.newInstance(viewModel.novelId, viewModel.folderIdsFlow.value)
                .show(childFragmentManager, FolderMultiChooseDialog.DIALOG_TAG)
        }

        binding.pageList.adapter = adapter
        viewLifecycleOwner.launchRepeating {

            viewModel.searchResults.collect { list ->
                adapter.items = list.map { page -> PageListItem.Page(page) }
                // The whole list is replaced on every emission, so the adapter is fully rebound
                // rather than diffed.
                adapter.notifyDataSetChanged()
            }
        }

        // Registered with the fragment itself as lifecycle owner, not viewLifecycleOwner. A
        // missing "folderIds" array becomes an empty list, which resets the button label to its
        // plain form.
        childFragmentManager.setFragmentResultListener(
            "selectFolder",
            this
        ) { result, bundle ->
            // searchResults combines folderIdsFlow, so the search runs again with the new folder
            // filter.
            viewModel.folderIdsFlow.value = bundle.getLongArray("folderIds")?.toList() ?: listOf()
        }


        //フォルダを選択したときのリスナ
        viewLifecycleOwner.launchRepeating {
            viewModel.folderIdsFlow.collect {
                // Example: with three ids selected the label becomes "フォルダを選択(3件選択中)".
                if (it.isEmpty()) {
                    binding.selectFolderButton.text = "フォルダを選択"
                } else {
                    val text = "フォルダを選択(${it.size}件選択中)"
                    binding.selectFolderButton.text = text
                }
            }

        }

        return binding.root
    }

    //コンポーネントが除去されるときに呼び出される
    override fun onDestroyView() {
        super.onDestroyView()
        // Always removes index 0, count times, because each removal shifts the rest down; removing
        // at i would skip entries and go out of range. Clearing them keeps the reused lazy
        // decoration from stacking.
        for (i in 0 until binding.pageList.itemDecorationCount) {
            binding.pageList.removeItemDecorationAt(0)
        }
    }


    /**
     * 編集を開く
     */
    internal fun editOpen(open: PageListItem) {
        // A folder opens a rename dialog prefilled with its name, or an empty string when the name
        // is null. A page opens the editor exactly as a row tap does.
        when (open) {
            is PageListItem.Folder -> {
                SingleInputDialog.newEditFolderInstance(
                    open.folder.name ?: "",
                    open.folder.id
                ).show(childFragmentManager, "EDIT_FOLDER")
            }
            is PageListItem.Page -> {
                requireActivity().supportFragmentManager.beginTransaction().apply {
                    add(
                        R.id.fragment_container, EditPageFragment.newInstance(
                            viewModel.novelId,
                            open.page.folderId,
                            open.page.id
                        )
                    )
                    addToBackStack("")
                    this.commit()
                }
            }
        }
    }

    /**
     * 削除確認ダイアログを表示する
     */
    internal fun deleteItem(open: PageListItem) {
        // The item id travels in the dialog bundle under "id", and the tag tells page from folder
        // when the result returns. Example: a page named "第1話" gives "この第1話を削除しますか？"; a null name
        // falls back to 本文 or フォルダ.
        when (open) {
            is PageListItem.Page -> {
                SimpleDialog.Builder().apply {
                    this.setTitle()
                    this.setMessage("この${open.page.name ?: "本文"}を削除しますか？")
                    this.setPositiveButton()
                    this.setNegativeButton()
                    this.bundle.putAll(bundleOf("id" to open.page.id))
                }.build().show(childFragmentManager, "deletePageDialog")
            }
            is PageListItem.Folder -> {
                SimpleDialog.Builder().apply {
                    this.setTitle()
                    this.setMessage("この${open.folder.name ?: "フォルダ"}を削除しますか？")
                    this.setPositiveButton()
                    this.setNegativeButton()
                    this.bundle.putAll(bundleOf("id" to open.folder.id))
                }.build().show(childFragmentManager, "deleteFolderDialog")

            }
        }
    }

    /**
     * フォルダ移動先の選択画面を開く
     */
    internal fun moveFolder(items: List<PageListItem>) {
        // Splits the selection into folder ids and page ids by type. Example: a single page with
        // id 5 gives an empty fromFolderId and a fromPageId of [5]. currentId is whatever
        // viewModel.folderId holds at call time.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(
                R.id.fragment_container,
                PageMoveFolderSelectFragment.newInstance(
                    id = viewModel.novelId,
                    currentId = viewModel.folderId.value,
                    fromFolderId = items.filterIsInstance<PageListItem.Folder>().map {
                        it.folder.id
                    }.toLongArray(),
                    fromPageId = items.filterIsInstance<PageListItem.Page>().map {
                        it.page.id
                    }.toLongArray()
                )
            )
            addToBackStack("")
            commit()
        }
    }

    /**
     * The converter receives only the page id, under the "page_id" argument key.
     */
    internal fun convertRubi(item: PageListItem.Page) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(
                R.id.fragment_container, ConvertRubiFragment().apply {
                    arguments = bundleOf(
                        "page_id" to item.page.id
                    )
                }
            )
            addToBackStack("")
            commit()
        }
    }

    /**
     * Only POSITIVE results act. The id is read back from the bundle that deleteItem stored, and
     * the !! throws if the dialog returned no bundle. Deletion runs on the fragment's
     * lifecycleScope, deferred until the fragment is at least CREATED.
     */
    override fun onSimpleDialogResult(dialogTag: String, result: SimpleDialog.Result) {
        when {
            dialogTag == "deletePageDialog" && result is SimpleDialog.Result.POSITIVE -> {
                lifecycleScope.launchWhenCreated {
                    viewModel.deletePage(result.bundle!!.getLong("id"))
                }

            }
            dialogTag == "deleteFolderDialog" && result is SimpleDialog.Result.POSITIVE -> {
                lifecycleScope.launchWhenCreated {
                    viewModel.deleteFolder(result.bundle!!.getLong("id"))
                }
            }
            // Positive results with any other tag are passed to the superclass; negative results
            // of any tag are ignored.
            result is SimpleDialog.Result.POSITIVE -> super.onSimpleDialogResult(dialogTag, result)
        }
    }

    companion object
}
