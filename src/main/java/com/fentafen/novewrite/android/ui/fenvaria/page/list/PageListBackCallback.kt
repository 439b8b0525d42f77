/*
 * Handles back presses on the page list. If a FenvaRiaFragment is not shown, or the folder is the
 * root, it pops the back stack. Otherwise it opens the parent folder.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.activity.OnBackPressedCallback
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.fenvaria.FenvaRiaFragment

internal class PageListBackCallback(
    private val fragment: PageListFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Finds whichever fragment now fills fragment_container, which need not be the fragment
        // that owns this callback.
        val f = fragment.requireActivity().supportFragmentManager.findFragmentById(
            R.id.fragment_container
        )

        // もし、小説目次でないときはデフォルトの戻る処理をする。
        if (f !is FenvaRiaFragment) {
            fragment.requireActivity().supportFragmentManager.popBackStack()
            return
        }

        // フォルダがルートの場合は、デフォルトの戻る処理をする。
        if (fragment.pageListViewModel.parentFolderId.value == null) {
            fragment.requireActivity().supportFragmentManager.popBackStack()
            return
        }

        // 表示中のフォルダの親フォルダに移動する。
        fragment.pageListViewModel.setFolderId(fragment.pageListViewModel.parentFolderId.value!!)
    }
}
