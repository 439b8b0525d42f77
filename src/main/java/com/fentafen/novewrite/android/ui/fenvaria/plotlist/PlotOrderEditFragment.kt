/*
 * Shows one novel's sections and plots, without borders, and lets ItemTouchHelper drag rows up or
 * down. Each move swaps rows in the adapter's list, then saves a copy of the whole list through
 * the view model on the IO dispatcher, chained behind the previous save. Back sets an empty
 * "order" result before popping the back stack.
 */
package com.fentafen.novewrite.android.ui.fenvaria.plotlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fentafen.novewrite.android.databinding.FragmentPlotOrderEditBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.uimodel.UiPlot
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Sections and plots of one novel, reordered by dragging; each move is saved. Back reports "order"
 * so the plot list reloads.
 */
class PlotOrderEditFragment : ThemeFragment() {
    private lateinit var binding: FragmentPlotOrderEditBinding
    private lateinit var adapter: PlotListAdapter
    private val vm: PlotListViewModel by viewModel()
    private var saveJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback only takes back
        // presses while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setFragmentResult("order", Bundle())
                requireActivity().supportFragmentManager.popBackStack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        updateActionBar(true)
        binding = FragmentPlotOrderEditBinding.inflate(inflater)
        binding.titleText.text = "プロット並び替え"
        // The theme function is applied to each bound row; the three callbacks do nothing because
        // this screen only reorders.
        adapter = PlotListAdapter(requireContext(), ::calcNeedApplyViews, vm.appSettingFlow.value, { _, _ -> }, { }, { })
        binding.orderList.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                Collections.swap(adapter.items, from, to)
                adapter.notifyItemMoved(from, to)
                // A copy is saved, so swaps made by later drags on the main thread do not change
                // the list a running save is writing.
                val items = adapter.items.toMutableList()
                val previous = saveJob
                // Each save waits for the one before, so the last move's order is the one stored.
                saveJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { previous?.join(); vm.savePlotList(items) }
                return true
            }

            // Swipe directions are 0, so this is never called.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(binding.orderList)

        viewLifecycleOwner.launchRepeating {
            // Each emission of the plot list replaces the adapter's rows with its sections and
            // plots.
            vm.uiPlotFlow.collect { list -> adapter.applyList(list.filter { it !is UiPlot.Border }) }
        }
        return binding.root
    }
}
