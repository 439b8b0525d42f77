/*
 * Hosts the screen for reordering themes by dragging. It builds the adapter, attaches a drag
 * helper to the list, and collects the view model's theme list into the adapter through
 * launchRepeating on the view lifecycle owner. The back callback, touch callback and collector all
 * reach back into this fragment for its adapter and view model, so adapter must be set in
 * onCreateView before any of them run. Back presses report an "order" result and close the screen.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import com.fentafen.novewrite.android.databinding.FragmentPlotOrderEditBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThemeOrderEditFragment : ThemeFragment() {
    companion object {
    }

    private lateinit var binding: FragmentPlotOrderEditBinding
    lateinit var adapter: ThemeListOrderEditAdapter
    val vm: ThemeListViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // 戻るキーで並び順の結果を通知して閉じる。
        val callback = ThemeOrderEditBackCallback(this)
        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(show = true)

        binding = FragmentPlotOrderEditBinding.inflate(inflater)
        binding.titleText.text = "テーマ並び替え"

        adapter = ThemeListOrderEditAdapter(requireContext(), ::calcNeedApplyViews, vm.appSettings.value)
        binding.orderList.adapter = adapter
        val helper = ItemTouchHelper(ThemeOrderEditTouchCallback(this))
        helper.attachToRecyclerView(binding.orderList)

        // テーマリストが流れてきたら adapter に反映する。
        viewLifecycleOwner.launchRepeating { vm.uiThemes.collect(CollectPlotListCollector(this@ThemeOrderEditFragment)) }

        return binding.root
    }
}
