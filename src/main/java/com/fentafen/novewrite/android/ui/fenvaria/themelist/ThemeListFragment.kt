/*
 * Shows a novel's themes as an editable list, with buttons to add, reorder, delete and export
 * them. ThemeListViewModel owns the data: onResume loads it, and the uiThemes flow switches
 * between the empty and filled areas and feeds the adapter. Adapter callbacks send edits to save,
 * and send deletes through a confirmation dialog that finishes in onSimpleDialogResult. The order
 * screen is added above this fragment, and its "order" fragment result triggers a reload. Export
 * saves the adapter's themes, reads them back from the repository, writes a text file to the cache
 * and shares it.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.databinding.FragmentPlotListBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaViewModel
import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ThemeListFragment : ThemeFragment(), SimpleDialog.ResultListener {
    private val viewModel: ThemeListViewModel by viewModel()
    /**
     * Resolved from the parent fragment on first use, so this fragment must be nested in one that
     * holds FenvaRiaViewModel; only export reads it, for the novel name.
     */
    private val fenvaRiaViewModel: FenvaRiaViewModel by lazy {
        requireParentFragment().getViewModel<FenvaRiaViewModel>()
    }

    private lateinit var binding: FragmentPlotListBinding
    private lateinit var adapter: ThemeListAdapter

    override fun onSimpleDialogResult(tag: String, result: SimpleDialog.Result) {
        when (result) {
            is SimpleDialog.Result.POSITIVE -> {
                // Only a positive answer acts here: "deleteDialog" deletes, other tags go to the
                // superclass, and negative or other results are ignored.
                when (tag) {
                    "deleteDialog" -> {
                        lifecycleScope.launch {
                            // showDeleteDialog stores the theme id under "id"; a dialog without a
                            // bundle would throw here.
                            val id = result.bundle!!.getLong("id")
                            viewModel.delete(id)
                        }
                    }

                    else -> {
                        super.onSimpleDialogResult(tag, result)
                    }
                }
            }

            else -> {

            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        updateActionBar(true)

        binding = FragmentPlotListBinding.inflate(inflater)

        // The settings' current value is read once and passed in, so this call gives the adapter
        // no later changes.
        adapter = ThemeListAdapter(
            requireContext(),
            ::calcNeedApplyViews,
            viewModel.appSettings.value,
            ::showDeleteDialog,
            ::saveItem
        )
        binding.rvList.adapter = adapter

        binding.root.findViewById<TextView>(R.id.tv_sub_toolbar_title)!!.text = "テーマ編集"
        binding.btnAddSection.text = "新しいテーマを追加する"
        binding.btnAddSection.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                addNewTheme()
            }
        }
        binding.emptyArea.findViewById<View>(R.id.add_new)!!.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                addNewTheme()
            }
        }
        binding.subToolbarLayout.findViewById<View>(R.id.btn_sort)!!.setOnClickListener { openOrderEdit() }
        binding.btnExport.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                exportThemes()
            }
        }

        viewLifecycleOwner.launchRepeating {
            // Emissions are skipped until themeList has a value, so the empty area isn't shown
            // before the first load finishes.
            viewModel.uiThemes.collect { themes ->
                viewModel.themeList.value ?: return@collect

                if (themes.isEmpty()) {
                    binding.emptyArea.visibility = View.VISIBLE
                    binding.notEmptyArea.visibility = View.GONE
                } else {
                    binding.emptyArea.visibility = View.GONE
                    binding.notEmptyArea.visibility = View.VISIBLE
                    // An empty list is never passed to the adapter; its old rows stay behind the
                    // hidden area.
                    adapter.applyList(themes)
                }
            }
        }

        // Reload the list when the order screen reports a result
        requireActivity().supportFragmentManager.setFragmentResultListener("order", this) { _, _ ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view's scope, so a result arriving after the view is destroyed
                // starts no reload.
                reloadItems()
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so that changes made elsewhere appear.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadItems()
        }
    }

    private fun showDeleteDialog(theme: UiTheme) {
        SimpleDialog.Builder().apply {

            setTitle()
            setMessage("この" + (theme.name ?: "テーマ") +"を削除しますか？")
            setPositiveButton()
            setNegativeButton()

            // The key "id" and the tag "deleteDialog" must match what onSimpleDialogResult reads.
            val bundle = Bundle()
            bundle.putLong("id", theme.themeId)
            this.bundle.putAll(bundle)

        }.build().show(childFragmentManager,
            "deleteDialog")
    }

    private fun saveItem(theme: UiTheme) {
        viewLifecycleOwner.lifecycleScope.launch {
            Timber.d("saveTheme theme=$theme")
            viewModel.save(theme)
        }
    }

    /**
     * Opens the order screen over this one for the same novel.
     */
    private fun openOrderEdit() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val orderEditFragment = ThemeOrderEditFragment()
        val bundle = Bundle()
        // The same themeId is used as the novel id in exportThemes, so the order screen works on
        // the same novel's themes.
        bundle.putLong("id", viewModel.themeId)
        orderEditFragment.arguments = bundle
        transaction.add(R.id.fragment_container, orderEditFragment)
        transaction.addToBackStack("")
        transaction.commit()
    }

    private suspend fun addNewTheme() {
        viewModel.addTheme()
    }

    private suspend fun reloadItems() {
        viewModel.loadItems()
    }

    private suspend fun exportThemes() {
        // Saves pending adapter edits first, so the repository read below includes them.
        viewModel.saveAll(adapter.themes)

        val title = fenvaRiaViewModel.novel!!.name ?: ""

        // Casts to the concrete implementations; any other injected use case or repository would
        // throw ClassCastException.
        val themeList = ((viewModel.themeUseCase as ThemeUseCaseImpl).themeRepository as ThemeRepositoryImpl)
            .findByNovelId(viewModel.themeId)

        val themeBody = buildString {
            // Themes are separated by a blank line, and a null name or content is left out.
            // Example: A with content x, then B with no content, gives "A\nx\n\nB\n".
            themeList.forEachIndexed { index, theme ->
                if (index != 0) {
                    append('\n')
                }
                theme.name?.let {
                    append(it)
                    append('\n')
                }
                theme.content?.let {
                    append(it)
                    append('\n')
                }
            }
        }

        // Separators are replaced so the novel name stays a single file name; "a/b" gives
        // "a_b_テーマ.txt" in cacheDir. A later export with the same name overwrites the file.
        val file = File(viewModel.getApplication<MyApplication>().cacheDir, "${title.replace(File.separatorChar, '_')}_テーマ.txt")
        file.writeText(themeBody)

        val shareIntent = Intent().apply {
            // Lets the receiving app read the content URI without any storage permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            action = Intent.ACTION_SEND
            // The authority must match a FileProvider declared for the app whose paths cover
            // cacheDir, or getUriForFile throws.
            val fileUri = FileProvider.getUriForFile(
                requireContext(),
                "com.fentafen.novewrite.fileprovider",
                file
            )
            putExtra(Intent.EXTRA_STREAM, fileUri)
            type = "text/plain"
        }
        val chooser = Intent.createChooser(shareIntent, file.name)
        startActivity(chooser)
    }

    companion object {
    }
}
