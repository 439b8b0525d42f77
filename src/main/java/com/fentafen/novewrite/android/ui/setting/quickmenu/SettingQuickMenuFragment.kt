/*
 * Shows the editor's quick-menu entries in a drag-reorderable list and lets the user add, edit,
 * hide and delete them. The adapter gets two QuickMenuItemHandler instances and a click listener,
 * all holding this fragment so they can call back into it. The list is refreshed from
 * model.menuItems while the view is alive. Drags reorder items locally and save the whole order.
 * Add and edit results come back from AddQuickMenuDialog through a fragment-result listener, and
 * delete confirmations arrive through onSimpleDialogResult.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.FragmentSettingQuickMenuBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.model.EditorMenu
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.quickmenu.QuickMenuItemHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingQuickMenuFragment : ThemeFragment(), SimpleDialog.ResultListener {

    private val model: SettingQuickMenuViewModel by viewModel()
    lateinit var binding: FragmentSettingQuickMenuBinding
    private lateinit var adapter: QuickMenuAdapter
    /**
     * Last pending saveAll job. Each new drag save joins it first, so snapshots are written in
     * drag order and an older order cannot overwrite a newer one.
     */
    private var saveJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingQuickMenuBinding.inflate(inflater, container, false)
        adapter = QuickMenuAdapter(
            QuickMenuItemHandler(this, 0),
            SettingQuickMenuItemClickListener(this),
            QuickMenuItemHandler(this, 1),
        )
        binding.rvList.adapter = adapter

        // Vertical drags only. The swipe flags are 0, so onSwiped is never meant to act.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val from = source.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // Each onMove call moves one step. A drag from 0 to 2 arrives as two calls,
                // swapping 0↔1 and then 1↔2.
                Collections.swap(adapter.items, from, to)
                adapter.notifyItemMoved(from, to)
                // A copy is taken here so that later swaps in the same drag do not change the list
                // being saved.
                val snapshot = adapter.items.toMutableList()
                val previous = saveJob
                saveJob = viewLifecycleOwner.lifecycleScope.launch {
                    previous?.join()
                    model.saveAll(snapshot)
                }
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        }).attachToRecyclerView(binding.rvList)

        binding.rvList.addItemDecoration(SpacesItemDecoration(8.dpToPx(), 1))
        binding.btnAdd.setOnClickListener { navigateToEdit(null) }

        childFragmentManager.setFragmentResultListener(AddQuickMenuDialog.REQUEST_KEY, this, SettingQuickMenuResultListener(this))

        viewLifecycleOwner.launchRepeating {
            model.menuItems.collect { items ->
                adapter.applyList(items)
            }
        }

        updateActionBar(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Always removes index 0, because each removal shifts the rest down. The count is read
        // once, when the loop starts.
        for (i in 0 until binding.rvList.itemDecorationCount) {
            binding.rvList.removeItemDecorationAt(0)
        }
    }

    override fun onSimpleDialogResult(requestKey: String, result: SimpleDialog.Result) {
        if (result is SimpleDialog.Result.POSITIVE) {
            when (requestKey) {
                DELETE_DIALOG_KEY -> {
                    // Runs in the fragment's scope, which outlives the view, so the delete is not
                    // cancelled when the view is destroyed.
                    lifecycleScope.launch {
                        // Expects the dialog's bundle to carry the entry id. A null bundle throws.
                        val id = result.bundle!!.getLong("id")
                        model.delete(id)
                    }
                }
                else -> super.onSimpleDialogResult(requestKey, result)
            }
        }
    }

    private fun navigateToEdit(menu: EditorMenu?) {
        // A null menu opens the dialog empty, for a new entry. Otherwise the dialog is prefilled
        // with that entry's id, label and input value.
        AddQuickMenuDialog.newInstance(menu?.id, menu?.label, menu?.inputValue).show(childFragmentManager, AddQuickMenuDialog.REQUEST_KEY)
    }

    suspend fun editMenuItem(menu: EditorMenu) {
        // Only visibility is flipped. Every other field is copied unchanged.
        val updated = menu.copy(visible = !menu.visible)
        model.save(updated)
    }

    // An id of DEFAULT_ID stands for a new entry, any other id updates the existing one
    suspend fun applyMenuItemResult(id: Long, label: String?, inputValue: String?) {
        if (id != DEFAULT_ID) {
            // Throws if no current adapter item has this id.
            val old = adapter.items.find { it.id == id }!!
            val item = old.copy(label = label ?: "", inputValue = inputValue)
            model.save(item)
        } else {
            // A null label or input value is saved as an empty string. The current item count, for
            // example 3 with three entries, is passed as the third argument.
            model.addItem(label ?: "", inputValue ?: "", adapter.items.size)
        }
    }

    private companion object {
        const val DEFAULT_ID = 0L
        const val DELETE_DIALOG_KEY = "deleteDialog"
    }
}
