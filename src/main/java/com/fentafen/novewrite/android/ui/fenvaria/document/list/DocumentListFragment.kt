/*
 * Shows the document list for one novel and routes the user's actions on it. The view model's
 * combined flow drives the screen: an empty emission shows the empty area, and a non-empty one
 * replaces the adapter's items and redraws the list. Add and item taps open the edit screen. A
 * delete tap asks for confirmation first, and the confirmed id comes back through the dialog
 * result callback to the view model. The sort button opens a picker whose choice returns as a
 * fragment result and is saved through the view model.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.FragmentDocumentListBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.customview.SortSelectDialog
import com.fentafen.novewrite.android.ui.customview.SpacesItemDecoration
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditFragment
import com.fentafen.novewrite.model.DocumentWithPhoto

import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentListFragment : ThemeFragment(), SimpleDialog.ResultListener {
    lateinit var binding: FragmentDocumentListBinding
    lateinit var adapter: DocumentListAdapter
    private val viewModel2: DocumentListViewModel by viewModel()

    /**
     * Only positive answers act; other tags fall through to the parent's handling.
     */
    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        if (result !is SimpleDialog.Result.POSITIVE) {
            return
        }

        when (tag) {
            "deleteDialog" -> {
                lifecycleScope.launch {
                    // The id comes from the bundle that deleteItem attached to the dialog.
                    val id = result.bundle!!.getLong("id")
                    // The item must still be in the adapter's list when the user confirms, or the
                    // non-null assertion throws.
                    val noticeContent = adapter.items.firstOrNull { it.document.id == id }!!
                    viewModel2.delete(noticeContent)
                }
            }

            else -> super.onSimpleDialogResult(tag, result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = FragmentDocumentListBinding.inflate(inflater)
        binding = v
        binding.fabAdd.setOnClickListener { editOpen(null) }
        // The same sort button gets its listener below through subToolbarLayout.
        binding.root.findViewById<Button>(R.id.btn_sort)!!.let {
            it.text = "並び替え"
        }
        v.root.findViewById<TextView>(R.id.tv_sub_toolbar_title)!!.text = "資料一覧"
        // The adapter calls back into this fragment for item deletion and for opening the editor.
        adapter = DocumentListAdapter(
            this::calcNeedApplyViews,
            this::deleteItem,
            this::editOpen,
        )
        binding.root.findViewById<View>(R.id.add_new)!!.setOnClickListener { editOpen(null) }

        binding.rvList.let {
            it.adapter = adapter
            it.addItemDecoration(SpacesItemDecoration(16.dp, 1))
        }
        binding.subToolbarLayout.findViewById<View>(R.id.btn_sort)!!
            .setOnClickListener { SortSelectDialog.newInstance(viewModel2.sort, arrayOf("更新日", "作成日")).show(childFragmentManager, "sort") }
        // Listens on childFragmentManager under "sort", the same manager and tag the dialog is
        // shown with, and persists the returned "index".
        childFragmentManager.setFragmentResultListener(
            "sort",
            this
        ) { _: String, bundle: Bundle -> lifecycleScope.launch { viewModel2.saveSort(bundle.getInt("index")) } }
        viewLifecycleOwner.launchRepeating {
            viewModel2.combinedFlow.collect { fileList ->
                // ビュー切り替え
                if (fileList.isEmpty()) {
                    // リスト空ビューを見せてListを隠す
                    binding.emptyArea.visibility = View.VISIBLE
                    binding.notEmptyArea.visibility = View.GONE
                } else {
                    // リストの中身更新前にリスト空を隠してListを見せる
                    binding.emptyArea.visibility = View.GONE
                    binding.notEmptyArea.visibility = View.VISIBLE
                    // Listの中身更新
                    adapter.items = fileList
                    adapter.notifyDataSetChanged()
                }
            }
        }
        updateActionBar(true)
        return binding.root
    }

    /**
     * A null document opens the editor for a new entry, and an existing one passes its id.
     */
    fun editOpen(document: DocumentWithPhoto?) {
        val tr = requireActivity().supportFragmentManager.beginTransaction()
        val noteId = viewModel2.documentId
        val documentId = document?.document?.id
        // The editor is added above this fragment rather than replacing it, so going back returns
        // to the list.
        tr.add(
            R.id.fragment_container,
            DocumentEditFragment().apply {
                arguments = Bundle().also { b: Bundle ->
                    // 資料IDを渡す
                    if (documentId != null) {
                        b.putLong("id", documentId)
                    }
                    // The value passed as "novel_id" is the view model's documentId.
                    b.putLong("novel_id", noteId)
                }
            },
            null
        )
        tr.addToBackStack("")
        tr.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The count is read once, then index 0 is removed that many times, which empties the
        // decoration list added in onCreateView.
        repeat(binding.rvList.itemDecorationCount) {
            binding.rvList.removeItemDecorationAt(0)
        }
    }

    companion object {}

    private fun deleteItem(documentWDoc: DocumentWithPhoto) {
        SimpleDialog.Builder().apply {
            setTitle()
            // Falls back to a fixed word when the document has no name.
            setMessage("この${documentWDoc.document.name ?: "ファイル"}を削除しますか？")
            setPositiveButton()
            setNegativeButton()
            bundle.putAll(
                bundleOf(
                    "id" to documentWDoc.document.id
                )
            )
        }.build().show(childFragmentManager, "deleteDialog")
    }
}
