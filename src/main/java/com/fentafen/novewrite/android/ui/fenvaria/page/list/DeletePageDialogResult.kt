/*
 * Reads the page id from a confirmed dialog result and asks the view model to delete that page.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.android.ui.customview.SimpleDialog

internal suspend fun PageListFragment.deletePageDialogResult(result: SimpleDialog.Result) {
  // Only a POSITIVE result with a bundle may reach here; any other result fails the cast or the !!
  // check.
  pageListViewModel.deletePage(
    (result as SimpleDialog.Result.POSITIVE)
      .bundle!!.getLong("id")
  )
}
