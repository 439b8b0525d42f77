/*
 * Lets the user pick a destination folder for moving a set of folders and pages. newInstance puts
 * the ids to move into the arguments, and the view model supplies the folder list and the novels.
 * Each emission of the folder list is filtered so the moved folders and their subtrees are
 * dropped. The rest is ordered depth-first under a root entry with id -1 and handed to the
 * adapter. The save button looks up the adapter's selected folder, and selectFolder does the
 * moves, posts a fragment result and pops back.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPageMoveFolderSelectBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.PageFolder
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PageMoveFolderSelectFragment : ThemeFragment() {

    companion object {
        /**
         * Either id array may be null. selectFolder skips a null array, and a null from_folder_id
         * also turns off the subtree filtering of the folder list.
         */
        fun newInstance(
            id: Long,
            currentId: Long,
            fromFolderId: LongArray?,
            fromPageId: LongArray?,
        ) = PageMoveFolderSelectFragment().apply {
            this.arguments = Bundle().apply {
                putLong("id", id)
                putLong("current_id", currentId)
                putLongArray("from_folder_id", fromFolderId)
                putLongArray("from_page_id", fromPageId)
            }
        }
    }

    private val viewModel: PageMoveFolderSelectFragmentViewModel by viewModel()
    /**
     * Lazy, so requireArguments is read only once the fragment is in use. The adapter also holds
     * the folders and the selectedId that the save button reads.
     */
    internal val adapter by lazy { FolderListAdapter(requireArguments().getLong("current_id"), ::calcNeedApplyViews) }

    /**
     * Left empty, so this screen adds no menu items.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DataBindingUtil.inflate<FragmentPageMoveFolderSelectBinding>(
                inflater,
                R.layout.fragment_page_move_folder_select,
                container,
                false
            )

        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvList.run {
            layoutManager = linearLayoutManager
            adapter = this@PageMoveFolderSelectFragment.adapter
        }

        updateActionBar(true)

        viewLifecycleOwner.launchRepeating {
            // Rebuilds the whole displayed tree on every emission of allFolderList.
            viewModel.allFolderList.collect { folders ->
                // 親IDがリストに含まれるフォルダのIDを、増えなくなるまで追加する
                fun collectAncestorIds(ids: ArrayList<Long>, allFolders: List<PageFolder>) {
                    // A folder is added when its parent id is already in ids. For example, ids [5]
                    // with folder 7 (parent 5) and folder 9 (parent 7) grows to [5, 7, 9].
                    // Recursion stops after a pass that adds nothing, and this is bounded because
                    // ids only grows.
                    var added = false
                    for (folder in allFolders) {
                        if (ids.contains(folder.folderId)) {
                            val folderId = folder.id
                            if (!ids.contains(folderId)) {
                                ids.add(folderId)
                                added = true
                            }
                        }
                    }
                    if (added) {
                        collectAncestorIds(ids, allFolders)
                    }
                }

                // 親の直下のフォルダを追加し、その子を続けて深さ優先で追加する
                fun collectChildFolders(
                    parentId: Long,
                    allFolders: ArrayList<PageFolder>,
                    result: ArrayList<PageFolder>
                ) {
                    // Pre-order: each child is followed by its own subtree before the next
                    // sibling, so the list reads as a tree. A folder whose parent chain does not
                    // reach -1 within allFolders is never added.
                    val children = allFolders.filter { it.folderId == parentId }
                    for (child in children) {
                        result.add(child)
                        collectChildFolders(child.id, allFolders, result)
                    }
                }

                val folderList = arrayListOf<PageFolder>()
                val targetFolderIds = requireArguments().getLongArray("from_folder_id")
                if (targetFolderIds != null) {
                    // ターゲットとその子孫のIDを取得
                    val targetAncestorIds = arrayListOf<Long>()
                    // Seeded with the moved folders themselves, so they are hidden too and cannot
                    // be chosen as their own destination or a destination inside their own
                    // subtree.
                    targetAncestorIds.addAll(requireArguments().getLongArray("from_folder_id")!!.toList())
                    collectAncestorIds(targetAncestorIds, folders)
                    // ターゲットとその子孫以外を表示
                    folderList.addAll(folders.filter { it.id !in targetAncestorIds })
                } else {
                    folderList.addAll(folders)
                }

                // ルート
                val cFolderName = "最上位(フォルダ選択なし)"
                // Root entry with id -1, the same id collectChildFolders starts from, so top-level
                // folders follow it and choosing it passes -1 to the move calls. Its second field
                // takes targetId as it is at this emission.
                val rootFolder = PageFolder(
                    -1L,
                    viewModel.targetId.value,
                    cFolderName,
                    System.currentTimeMillis(),
                    -1L,
                    System.currentTimeMillis(),
                    3L,
                    false,
                    null,
                    0L,
                )

                // ルートから階層を組み立て
                val orderedList = arrayListOf(rootFolder)
                collectChildFolders(-1L, folderList, orderedList)

                adapter.folders = orderedList
                // Full rebind, since the whole list is replaced.
                adapter.notifyDataSetChanged()
            }
        }

        binding.spNovel.adapter = NovelAdapter(
            requireContext(),
            viewModel.novels.toTypedArray()
        )
        binding.spNovel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // position indexes viewModel.novels, the same list the spinner adapter was built
                // from.
                viewModel.targetId.value = viewModel.novels[position].id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        // Preselects the spinner entry whose id equals the current targetId.
        val index = viewModel.novels.indexOfFirst { it.id == viewModel.targetId.value }
        binding.spNovel.setSelection(index)

        binding.btnSave.setOnClickListener(
            FolderSelectClickListener(this)
        )

        return binding.root
    }

    internal fun selectFolder(folder: PageFolder) {
        // Folders are moved before pages, each in array order. The result is posted and the screen
        // popped only after the move calls for every id have returned.
        lifecycleScope.launch {
            // FolderとPPageから選択したフォルダに移動
            if (requireArguments().getLongArray("from_folder_id") != null) {
                requireArguments().getLongArray("from_folder_id")?.forEach { from ->
                    viewModel.moveFolderInFolder(from, folder.id)
                }
            }
            if (requireArguments().getLongArray("from_page_id") != null) {
                requireArguments().getLongArray("from_page_id")?.forEach { from ->
                    viewModel.movePageInFolder(from, folder.id)
                }
            }

            // 操作を完了させる
            setFragmentResult(
                "PageMoveFolderSelectFragment",
                bundleOf("moved" to true)
            )
            // The result is set before popping, so a listener on the key
            // PageMoveFolderSelectFragment can receive moved=true.
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Keeps the fragment to reach its adapter and selectFolder.
     */
    class FolderSelectClickListener(private val fg: PageMoveFolderSelectFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Returns without moving anything when no listed folder matches the adapter's
            // selectedId.
            val folder = fg.adapter.folders.find { it.id == fg.adapter.selectedId } ?: return

            fg.selectFolder(folder)
        }

    }
}
