/*
 * Shows a story's plot entries as a list, with a separate area when the list is empty, and wires
 * user actions to PlotListViewModel. The adapter's callbacks for insert, edit and delete feed back
 * into the view model, and its uiPlotFlow is collected to redraw the list or the empty area.
 * Deletion goes through a SimpleDialog whose positive result, tagged "deleteDialog", carries the
 * plot id in its bundle. A sort button opens PlotOrderEditFragment, and an "order" fragment result
 * reloads the list. Export writes the saved plots to a text file in the cache directory and shares
 * it through a FileProvider URI.
 */
package com.fentafen.novewrite.android.ui.fenvaria.plotlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.databinding.FragmentPlotListBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaViewModel
import com.fentafen.novewrite.android.uimodel.UiPlot
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SimpleDialog.ResultListener so the delete confirmation reports back through
 * onSimpleDialogResult.
 */
class PlotListFragment  : ThemeFragment(), SimpleDialog.ResultListener {
    private val novelViewModel by lazy {
        // Shares the parent fragment's FenvaRiaViewModel. Lazy, so the parent is only looked up
        // on first use.
        requireParentFragment().viewModel<FenvaRiaViewModel>().value
    }
    private val viewModel by viewModel<PlotListViewModel>()
    private lateinit var binding: FragmentPlotListBinding
    private lateinit var adapter: PlotListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(true)

        binding = FragmentPlotListBinding.inflate(inflater)
        val context = requireContext()
        // Reads the setting once when the view is created; later values of appSettingFlow are not
        // passed to this adapter.
        val editorSetting = viewModel.appSettingFlow.value

        // The adapter's lambdas, in order: insert at a position, save an edited item, and
        // (trailing) ask to delete an item. Inserts run on lifecycleScope because addPlot
        // suspends.
        adapter = PlotListAdapter(
            context, ::calcNeedApplyViews,
            editorSetting,
            { items, pos ->
                lifecycleScope.launch {
                    addPlotAt(items, pos)
                }
            },
            {
                itemEdited(it)
            }
        ) {
            showDeleteDialog(it)
        }

        with(binding) {
            btnAddSection.setOnClickListener {
                lifecycleScope.launch {
                    scrollToLastItem()
                }
            }
            // The !! assumes the empty-area layout contains R.id.add_new; without it this throws
            // when the view is created.
            emptyArea.findViewById<View>(R.id.add_new)!!.setOnClickListener {
                lifecycleScope.launch {
                    addFirstPair() // 最初のペアを追加
                }
            }
            subToolbarLayout.findViewById<View>(R.id.btn_sort)!!.setOnClickListener {
                val transaction = requireActivity().supportFragmentManager.beginTransaction()
                val orderEditFragment = PlotOrderEditFragment()
                val bundle = Bundle()
                // The order editor receives this list's plotId under the key "id".
                bundle.putLong("id", viewModel.plotId)
                orderEditFragment.arguments = bundle
                // Added over R.id.fragment_container and put on the back stack, so Back returns to
                // this list.
                transaction.add(R.id.fragment_container, orderEditFragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
            btnExport.setOnClickListener {
                lifecycleScope.launch {
                    exportPlots()
                }
            }

            rvList.adapter = adapter
        }

        viewLifecycleOwner.launchRepeating {
            viewModel.uiPlotFlow.collect { list: List<UiPlot> ->
                if (viewModel.screenState.value is PlotListViewModel.ScreenState.Ready) {

                    if (list.isEmpty()) {
                        binding.emptyArea.isVisible = true
                        binding.notEmptyArea.isVisible = false
                    } else {
                        binding.emptyArea.isVisible = false
                        binding.notEmptyArea.isVisible = true
                        adapter.applyList(list)
                    }
                }
            }
        }

        // 並び順変更の結果を受けて一覧を再読み込み
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "order", this
        ) { _, _ ->
            lifecycleScope.launch {
                initList()
            }
        }

        return binding.root
    }

    private fun itemEdited(uiPlot: UiPlot) {
        // Saves on the IO dispatcher in GlobalScope, so the write is not tied to this fragment's
        // lifecycle. Plot and Section are both converted with toPlot and stored the same way;
        // Border has nothing to save.
        GlobalScope.launch(Dispatchers.IO) {
            with(viewModel) {
                when (uiPlot) {
                    is UiPlot.Plot -> plotUseCase.savePlot(uiPlot.toPlot())
                    is UiPlot.Section -> plotUseCase.savePlot(uiPlot.toPlot())
                    UiPlot.Border -> {}
                }
            }
        }
    }

    /**
     * プロットを指定位置に追加
     */
    private suspend fun addPlotAt(
        items: MutableList<UiPlot>,
        pos: Int
    ) {
        viewModel.addPlot(pos, items)
    }

    /**
     * 最後に章を追加し、その章が見えるまでスクロール
     */
    private suspend fun scrollToLastItem() {
        // The scroll target is read from adapter.items after the 100 ms wait, so it is the last
        // item at that point. Collapsing the top bar gives the list more room, and the offset
        // places that item 100 dp below the list's top.
        viewModel.addSection(adapter.items)
        delay(100)
        binding.topBar.setExpanded(false)
        val layoutManager =  binding.rvList.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(
            adapter.items.lastIndex, 100.dpToPx()
        )
    }

    private suspend fun addFirstPair() {
        viewModel.addFirstPair()
    }

    private suspend fun exportPlots() {
        with(viewModel) {
            // Saves the adapter's current items first, so findPlots below reads the on-screen
            // order and text.
            savePlotList(adapter.items)
            // The !! requires the parent's novel to be loaded; a null name gives an empty title.
            val title = novelViewModel.novel!!.name ?: ""
            val text = buildString {
                // Example: section A, plot x, section B gives "A\nx\n\nB\n". Each section after
                // the first entry is preceded by a blank line, and each entry takes one line.
                plotUseCase.findPlots(plotId).forEachIndexed { index, plot ->
                    if (plot.section) {
                        if (index != 0) {
                            append('\n')
                        }
                        append(plot.name)
                        append('\n')
                    } else {
                        append(plot.name)
                        append('\n')
                    }
                }
            }
            // Path separators in the title become underscores, so "a/b" gives "a_b_プロット.txt"
            // inside the cache directory. An earlier export with the same title is overwritten.
            val file = File(getApplication<MyApplication>().cacheDir, "${title.replace(File.separatorChar, '_')}_プロット.txt")
            file.writeText(text)
            val shareIntent = Intent().apply {
                // The read grant lets the receiving app open the content URI; the authority string
                // must match the FileProvider declared for the app.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                action = Intent.ACTION_SEND
                val uri = FileProvider.getUriForFile(
                    requireContext(), "com.fentafen.novewrite.fileprovider", file
                )
                putExtra(Intent.EXTRA_STREAM, uri)
                setType("text/plain")
            }
            startActivity(Intent.createChooser(shareIntent, file.name))
        }
    }

    private fun showDeleteDialog(plot: UiPlot) {
        // Items that are neither a Plot nor a Section show no dialog.
        val id = when(plot) {
            is UiPlot.Plot -> plot.id
            is UiPlot.Section -> plot.id
            else -> return
        }

        // A section with an empty name falls back to the generic word.
        val subject = when(plot) {
            is UiPlot.Section -> plot.run {
                name.takeIf(String::isNotEmpty) ?: "セクション"
            }
            else -> "プロット"
        }

        SimpleDialog.Builder().apply {

            setTitle()
            setMessage("この" + subject + "を削除しますか？")
            setPositiveButton()
            setNegativeButton()

            // The id travels in the dialog's bundle and comes back in result.bundle when the user
            // confirms.
            val bundle = Bundle()
            bundle.putLong("id", id)
            this.bundle.putAll(bundle)

        }.build().show(childFragmentManager,
            "deleteDialog")
    }

    private suspend fun initList() {
       viewModel.initList()
    }

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        // Only positive results act; any other result is ignored.
        when(result) {
            is SimpleDialog.Result.POSITIVE -> {
                when(tag) {
                    "deleteDialog" -> {
                        lifecycleScope.launch {
                            // The !! expects the bundle set in showDeleteDialog; getLong returns 0
                            // if "id" is missing.
                            val id = result.bundle!!.getLong("id")
                            viewModel.deletePlot(id)
                        }
                    }
                    else -> {
                        // Positive results with any other tag go to the superclass's handler.
                        super.onSimpleDialogResult(tag, result)
                    }
                }
            }
            else -> {}
        }
    }

    companion object
}
