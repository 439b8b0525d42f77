/*
 * Lets the user reorder pages and folders by dragging rows or by picking a sort, then writes the
 * order back when the screen stops. Rows come from the view model's shortContents flow and from
 * sort results. Both go through showRows, which diffs the new rows against the adapter's list
 * before swapping them in. Drags swap entries in the adapter's list in place. onStop reads that
 * list on a background coroutine, stores each item's position as its orderindex, and saves pages
 * and folders through the use case's repositories.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.FragmentPageOrderEditBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.model.PageListItemCompalator
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections

class PageOrderEditFragment : ThemeFragment() {
    private lateinit var binding: FragmentPageOrderEditBinding
    private lateinit var adapter: PageOrderEditAdapter
    /**
     * The index of the last sort chosen. It preselects the dialog entry and selects the
     * comparator.
     */
    private var savedPosition = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(true)
        binding = FragmentPageOrderEditBinding.inflate(inflater)

        // applyThemeToViews applies the theme to each row as it is bound.
        adapter = PageOrderEditAdapter(requireContext(), this::calcNeedApplyViews)
        binding.rvList.adapter = adapter

        // Adds 8 dp of spacing between rows.
        val item = SpacesItemDecoration(8.dp, 1)
        binding.rvList.addItemDecoration(item)

        binding.btnOrder.setOnClickListener {
            // The dialog gets seven labels and the current index. It reports the picked index
            // under the "sort" key as "index", which the listener below handles.
            SortSelectDialog.newInstance(
                savedPosition,
                arrayOf("更新日", "作成日", "【フォルダ優先】更新日", "【フォルダ優先】作成日", "【本文優先】更新日", "【本文優先】作成日", "タイトル"),
            ).show(childFragmentManager, "sort")
        }

        // Only up and down drags are allowed. The swipe flags are 0, so onSwiped is never
        // triggered.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // onMove fires each time the dragged row passes a neighbour, so swapping one step
                // at a time keeps the list in screen order. For example, dragging row 0 to row 2
                // swaps 0 with 1, then 1 with 2.
                Collections.swap(
                    adapter.getData(),
                    viewHolder.bindingAdapterPosition,
                    target.bindingAdapterPosition
                )
                // The list already holds the new order, so a later diff or save starts from what
                // the user sees.
                adapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        val touchHelper = ItemTouchHelper(simpleItemTouchCallback)
        touchHelper.attachToRecyclerView(binding.rvList)

        childFragmentManager.setFragmentResultListener(
            "sort",
            this
        ) { _, bundle ->
            // The chosen sort (packed as the page list packs it) orders the rows; onStop saves
            // that order as a drag's.
            savedPosition = bundle.getInt("index")
            // The rows are copied before sorting because the diff reads the old list from the
            // adapter. Sorting that list in place would leave nothing to compare.
            showRows(ArrayList(adapter.getData()).apply { sortWith(PageListItemCompalator(savedPosition)) })
        }

        viewLifecycleOwner.launchRepeating {
            // Each emitted list replaces the rows through showRows, so a new emission discards a
            // drag order that has not been saved yet.
            viewModel.shortContents.collect { showRows(it) }
        }
        return binding.root
    }

    private fun showRows(rows: List<PageListItem>) {
        val diff = PageOrderEditDiffCallback(adapter, rows)
        // The diff is computed before setData, while the adapter still holds the old list that the
        // callback reads.
        val result = DiffUtil.calculateDiff(diff)
        adapter.setData(rows)
        result.dispatchUpdatesTo(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing index 0 once for each decoration clears them all.
        repeat(binding.rvList.itemDecorationCount) {
            binding.rvList.removeItemDecorationAt(0)
        }
    }

    private val viewModel by viewModel<PageOrderEditViewModel>()

    override fun onStop() {
        super.onStop()
        // The save runs on GlobalScope, so it is not tied to the fragment's lifecycle. It reads
        // the adapter's list as it stands when the coroutine runs.
        GlobalScope.launch(Dispatchers.IO) {
            with(viewModel) {
                // The cast gives access to the repositories that are used below.
                val pageUseCase = pageUseCase as PageUseCaseImpl
                val items = adapter.getData()
                val addList = ArrayList<Page>()
                val addFolderList = ArrayList<PageFolder>()
                // Pages and folders share one numbering taken from list position. For example, a
                // folder followed by two pages gets 0, 1 and 2.
                items.forEachIndexed { index, p ->
                    when (p) {
                        is PageListItem.Page -> {
                            // Each page is reloaded so its stored fields are kept, with only
                            // orderindex replaced.
                            addList.add(
                                pageUseCase.getPage(p.page.id)!!.copy(orderindex = index.toLong())
                            )
                        }
                        is PageListItem.Folder -> {
                            // A folder that is not found is skipped, leaving its stored order
                            // unchanged.
                            val folder = pageUseCase.pageRepository.findFolderById(p.folder.id)
                            folder?.let {
                                addFolderList.add(
                                    it.copy(orderindex = index.toLong())
                                )
                            }
                        }
                    }
                }
                val updatedPages = addList.map { page ->
                    val now = Clock.System.now().toEpochMilliseconds()
                    // Unsaved items keep state 0; state 3 becomes 1
                    val state = if (page.id != 0L && page.status_flag != 0L) {
                        // A stored item with flag 2 keeps 2. Only 3 is rewritten.
                        if (page.status_flag == 3L) 1L else page.status_flag
                    } else {
                        0L
                    }
                    page.copy(updateDate = now, status_flag = state)
                }
                updatedPages.forEach { pageUseCase.pageRepository.savePage(it) }
                // The novel timestamp is updated once, using the first page's novelId. A list with
                // only folders updates no novel.
                addList.firstOrNull()?.let {
                    pageUseCase.novelRepository.updateNovelTimestamp(it.novelId)
                }
                val updatedFolders = addFolderList.map { folder ->
                    val now = Clock.System.now().toEpochMilliseconds()
                    // Unsaved items keep state 0; state 3 becomes 1
                    val state = if (folder.id != 0L && folder.status_flag != 0L) {
                        if (folder.status_flag == 3L) 1L else folder.status_flag
                    } else {
                        0L
                    }
                    folder.copy(updateDate = now, status_flag = state)
                }
                // Folders are saved after all pages, with the same flag and timestamp rules as the
                // pages.
                updatedFolders.forEach { pageUseCase.pageRepository.saveFolder(it) }
            }
        }
    }

    companion object {}
}
