/*
 * Shows a screen for saving a copy into a chosen novel and, optionally, one of its folders. Two
 * view-model flows, novels and folders, are collected while the view is alive and fill two
 * spinners. Picking a novel emits it to novelSelections and enables the save button. Both spinners
 * are read back by position, so each spinner's order must match its list in the view model.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import app.rubi.ui.FolderActionClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.android.databinding.FragmentCopyConvertPageBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 作品コピー変換ページ
 */
class CopyConvertPageFragment : ThemeFragment() {

    /**
     * Returned as screenTitle.
     */
    val title = "コピーを作成"

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    override val screenTitle: String
        get() {
        return title
    }

    val viewModel: CopyConvertPageViewModel by viewModel()

    private lateinit var binding: FragmentCopyConvertPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        updateActionBar(true)

        binding = FragmentCopyConvertPageBinding.inflate(inflater, container, false)

        binding.spinnerTargetSite.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The emit runs only once the view lifecycle is started. The spinner position
                // indexes novels directly, because the adapter is built from that same list in the
                // same order.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    viewModel.novelSelections.emit(viewModel.novels.value!![position])
                    binding.btnSave.isEnabled = true
                }
            }

            // With no novel selected, saving is blocked.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding.btnSave.isEnabled = false
            }
        }

        viewLifecycleOwner.launchRepeating {
            viewModel.novels.collect {
                // A null list is skipped, so the views keep their current state until a list
                // arrives.
                if (it == null) return@collect

                // An empty list hides the novel spinner and the whole folder section, and shows
                // the empty-novel message instead.
                if (it.isEmpty()) {
                    binding.spinnerTargetSite.visibility = View.GONE
                    binding.tvEmptyNovel.visibility = View.VISIBLE
                    binding.sectionFolder.visibility = View.GONE
                    binding.llSectionFolder.visibility = View.GONE
                    binding.tvSectionFolder.visibility = View.GONE
                } else {
                    binding.spinnerTargetSite.visibility = View.VISIBLE
                    binding.tvEmptyNovel.visibility = View.GONE
                    binding.sectionFolder.visibility = View.VISIBLE
                    binding.llSectionFolder.visibility = View.VISIBLE
                    binding.tvSectionFolder.visibility = View.VISIBLE

                    // A null name becomes "" rather than being dropped, which keeps each spinner
                    // position equal to its index in novels.
                    binding.spinnerTargetSite.adapter = SingleAdapter(
                        requireContext(),
                        it.map { novel -> novel.name ?: "" }.toTypedArray()
                    )
                }
            }
        }
        viewLifecycleOwner.launchRepeating {
            viewModel.folders.collect {
                if (it == null) return@collect

                // This placeholder sits at index 0, so every folder is shifted down one: spinner
                // position 2 maps to folders[1].
                val list = mutableListOf("選択無し")
                list.addAll(it.map { folder -> folder.name ?: "" })

                binding.spinnerTargetFolder.adapter = SingleAdapter(
                    requireContext(),
                    list.toTypedArray()
                )
            }
        }
        binding.btnSave.setOnClickListener(ConvertClickListener(this, 1))

        binding.btnCreateNovel.setOnClickListener(FolderActionClickListener(this, 0))

        // 入力されたフォルダ名で選択中の作品にフォルダを作成する
        childFragmentManager.setFragmentResultListener(
            "EDIT_FOLDER",
            this,
            FragmentResultHandler(this)
        )
        binding.btnCreateFolder.setOnClickListener(FolderActionClickListener(this, 1))

        return binding.root
    }

    /**
     * 選択した作品とフォルダにコピーを保存する
     */
    internal suspend fun copyConvertPageSetup() {
        // The !! throws if novels has not been loaded.
        val novel = viewModel.novels.value!![binding.spinnerTargetSite.selectedItemPosition]

        // Position 0 means no folder. getOrNull also yields null when folders is null or shorter
        // than expected.
        val folder = if (binding.spinnerTargetFolder.selectedItemPosition != 0) {
            viewModel.folders.value?.getOrNull(binding.spinnerTargetFolder.selectedItemPosition - 1)
        } else null

        viewModel.save(novel, folder)
        // Runs only after the suspending save returns, so the screen closes once the copy has been
        // stored.
        requireActivity().supportFragmentManager.popBackStack()
    }

    internal suspend fun copyConvertPageResult(folderName: String?) {
        // The folder is created under whichever novel is currently selected; a null name is passed
        // on as "".
        val selectedNovel = viewModel.novels.value!![binding.spinnerTargetSite.selectedItemPosition]

        viewModel.createFolder(selectedNovel, folderName ?: "")
    }

    companion object
}
