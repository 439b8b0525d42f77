/*
 * Opens a PreviewFragment for one page on top of the list screen, then leaves multiple-select
 * mode.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.model.PageListItem
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import kotlinx.coroutines.launch

internal class PreviewFunction(private val fragment: PageListFragment) :
  (PageListItem.Page) -> Unit {
  override fun invoke(page: PageListItem.Page) {
    with(fragment) {
      // Runs in the view lifecycle scope, so the work is cancelled if the fragment's view is
      // destroyed.
      viewLifecycleOwner.lifecycleScope.launch {
        // The page is fetched again by id, and the !! requires it to still exist.
        val previewPage = pageListViewModel.findPage(page.page.id)!!
        // Uses add rather than replace, so the list stays underneath, and the back stack entry
        // lets back return to it.
        requireActivity().supportFragmentManager
          .beginTransaction()
          .add(
            R.id.fragment_container,
            PreviewFragment.newInstance(
              (pageListViewModel.novelUseCase as NovelUseCaseImpl).findNovel(pageListViewModel.novelId)!!.targetSite,
              0,
              previewPage.id
            )
          )
          .addToBackStack("")
          .commit()
        // Runs only after the transaction is committed.
        pageListViewModel.multipleSelectMode.value = false
      }
    }
  }
}
