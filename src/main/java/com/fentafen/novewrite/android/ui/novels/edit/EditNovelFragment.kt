/*
 * Edits one novel's title and target site. The view model loads the novel or makes a new one, and
 * the fragment fills a text field and a site spinner from it. Saving reads both back, writes
 * through the view model and closes the screen by popping the back stack. The spinner's adapter
 * and the save lookup both use SiteType.allSites, so a selected position is also an index into
 * that list.
 */
package com.fentafen.novewrite.android.ui.novels.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.android.databinding.FragmentEditNovelBinding
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.model.SiteType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditNovelFragment : ThemeFragment() {
    private val editNovelViewModel by viewModel<EditNovelViewModel>()

    private lateinit var binding: FragmentEditNovelBinding

    override val screenTitle: String get() = "小説の編集"


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // NOP
    }

     /**
      * No menu item is handled and onCreateMenu adds none, so this screen has no options of its
      * own.
      */
     override fun handleMenuItem(menuItem: MenuItem): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditNovelBinding.inflate(inflater)
        updateActionBar(true)

        binding.siteTypeSpinner.adapter = SiteTypeAdapter(requireContext(), SiteType.allSites)

        // The views stay empty until initNovel has finished its IO work inside this coroutine.
        lifecycleScope.launchWhenCreated {
            editNovelViewModel.initNovel()
            // Relies on initNovel having set novel. A site type id that matches no entry in
            // SiteType.allSites selects NOTHING's place.
            val novel = editNovelViewModel.novel!!
            binding.titleEdit.setText(novel.name)
            binding.siteTypeSpinner.setSelection(
                SiteType.allSites.indexOf(SiteType.findById(novel.targetSite) ?: SiteType.NOTHING)
            )
        }

        binding.saveButton.setOnClickListener(EditNovelClickListener(this))

        return binding.root
    }

    fun saveData() {
        // The back stack pop waits for showProgressBlock to return, so the fragment closes only
        // after the save has run.
        lifecycleScope.launch {
            showProgressBlock("") {
                // Position p maps straight to SiteType.allSites[p].id; for example, position 2
                // saves the id of the third site in the list.
                val siteTypeId = SiteType.allSites[binding.siteTypeSpinner.selectedItemPosition].id
                val title = binding.titleEdit.text.toString()
                editNovelViewModel.saveNovel(siteTypeId, title)
            }

            // もろもろ終わったので、フラグメントを閉じる
            parentFragmentManager.popBackStack()
        }
    }

    companion object{
    }
}
