/*
 * Shows a list of page edit histories and handles each row's actions: comparing two entries opens
 * a diff screen, and deleting one asks for confirmation first. The rows come from
 * PageHistoryViewModel's items flow. The tips bar follows the showInfo setting held by the
 * activity-wide MainAppViewModel. Deletion happens in two steps: the adapter callback shows a
 * SimpleDialog that carries the history id, and onSimpleDialogResult deletes that row from the
 * database when a positive answer returns under the same tag.
 */
package com.fentafen.novewrite.android.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentPageHistoryListBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PageHistoryListFragment : ThemeFragment(), SimpleDialog.ResultListener {
    lateinit var binding: FragmentPageHistoryListBinding
    override val mainAppViewModel: MainAppViewModel by activityViewModel()
    private val pageHistoryViewModel by viewModel<PageHistoryViewModel>()
    /**
     * This is lazy because requireArguments and parentFragmentManager only work once the fragment
     * is attached. pageOnlyMode is true only when a page_id argument other than -1 is present, so
     * a missing id and -1 both give the all-pages list.
     */
    private val adapter = lazy {
        PageHistoryListAdapter(
            pageOnlyMode = requireArguments().getLong("page_id", -1L) != -1L,
            callDiff = { a, b ->
                parentFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        PageHistoryDiffFragment().apply {
                            // The second entry may be null, in which case bottom_id is stored as
                            // null.
                            arguments = bundleOf(
                                "top_id" to a.id,
                                "bottom_id" to b?.id
                            )
                        }
                    )
                    // Putting the list on the back stack lets Back return to it from the diff
                    // screen.
                    addToBackStack("")
                }
            },
            applyTheme = {
                calcNeedApplyViews(it)
            },
            delete = {
                SimpleDialog.Builder().apply {
                    setTitle()
                    setMessage("この履歴を削除しますか？")
                    setPositiveButton()
                    setNegativeButton()
                    // The history id travels in the dialog's bundle and comes back with the
                    // result, so the handler knows which row to delete. The deleteDialog tag must
                    // match the one checked in onSimpleDialogResult.
                    val data = Bundle()
                    data.putLong("id", it.id)
                    bundle.putAll(data)
                }.build().show(childFragmentManager, "deleteDialog")
            }
        )
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override val screenTitle: String
        get() = "編集履歴"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPageHistoryListBinding.inflate(
            inflater, container, false
        )
        binding.listView.adapter = adapter.value
        binding.listView.addItemDecoration(SpacesItemDecoration(8.dp, 1))
        updateActionBar(true)
        viewLifecycleOwner.launchRepeating {
            mainAppViewModel.applicationSettingFlow.collect {
                binding.topBar.visibility = if (it.showInfo) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.launchRepeating {
            pageHistoryViewModel.items.collect {
                adapter.value.apply {
                    items = it
                    // Each emission replaces the whole list and redraws every row.
                    notifyDataSetChanged()
                }
            }
        }

        binding.hideTipsButton.setOnClickListener {
            lifecycleScope.launch {
                // Only showInfo changes here. The top bar is hidden by the collector above once
                // the setting flow carries the new value.
                mainAppViewModel.saveApplicationSetting(mainAppViewModel.applicationSettingFlow.value.copy(showInfo = false))
            }
        }
        return binding.root
    }

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        when (result) {
            is SimpleDialog.Result.POSITIVE -> when (tag) {
                "deleteDialog" -> lifecycleScope.launch {
                    // getLong returns 0 if the key is absent. The delete goes through the same
                    // database whose query PageHistoryViewModel observes, which is how the list
                    // gets refreshed.
                    val id = result.bundle!!.getLong(
                        "id"
                    )
                    ((pageHistoryViewModel.useCase as PageHistoryUseCaseImpl).pageHistoryRepository as PageHistoryRepositoryImpl)
                        .database.pageHistoryQueries.deleteByOriginalId(id)
                }

                else -> {
                    // Results from dialogs with other tags go to the base class. Non-positive
                    // results are ignored.
                    super.onSimpleDialogResult(tag, result)
                }
            }

            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The count is read once, and index 0 is removed each time because the remaining
        // decorations shift down after every removal.
        repeat(this.binding.listView.itemDecorationCount) {
            binding.listView.removeItemDecorationAt(0)
        }
    }

    companion object
}
