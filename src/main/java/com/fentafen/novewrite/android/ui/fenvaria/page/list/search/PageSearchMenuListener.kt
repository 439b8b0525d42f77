/*
 * Sends popup menu choices for one search list entry to the owning fragment or its adapter.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.search

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.PageListItem
import kotlinx.coroutines.launch

/**
 * ページリスト項目メニュータップリスナ
 */
class PageSearchMenuListener(
    private val fragment: PageSearchListFragment,
    private val item: PageListItem
) : PopupMenu.OnMenuItemClickListener {
    /**
     * Ids not matched here do nothing, and the method returns false for every choice.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.edit -> fragment.editOpen(item)
            R.id.move_folder -> fragment.moveFolder(listOf(item))
            R.id.delete -> fragment.deleteItem(item)
            R.id.preview -> {
                // The preview, ruby and share choices cast the entry to a page, so they only work
                // when the entry is a page and throw otherwise.
                val page = item as PageListItem.Page
                // This runs in the view lifecycle scope, so it is cancelled if the fragment's view
                // is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.adapter.preview(page)
                }
            }
            R.id.convert_ruby -> fragment.convertRubi(item as PageListItem.Page)
            R.id.share -> {
                val page = item as PageListItem.Page
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.adapter.share(page)
                }
            }
        }
        return false
    }
}
