/*
 * Handles the popup menu of one list item by passing the chosen menu id and that item to a
 * PageListFragment method. Preview, ruby conversion and share cast the item to a Page, so those
 * entries must only be shown for pages. previewPage wraps the page in a new PreviewFunction on
 * each call.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.PageListItem
import kotlinx.coroutines.launch

/**
 * エピソード一覧のメニューを選択した際のイベントリスナー
 * @param item エピソードあるいはフォルダ情報
 */
class PageListItemMenuListener(
    private val fragment: PageListFragment,
    private val item: PageListItem
): PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // A null menu item throws here.
        when(menuItem!!.itemId) {
            R.id.edit -> {
                fragment.editOpen3(item)
            }
            R.id.move_folder -> {
                fragment.moveFolder2(listOf(item))
            }
            R.id.delete -> {
                fragment.deleteItem2(item)
            }
            R.id.preview -> {
                val p = item as PageListItem.Page
                // Only the preview runs as a coroutine, in the scope of the fragment's view
                // lifecycle. The other entries call the fragment directly.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    previewPage(fragment, p)
                }
            }
            R.id.convert_ruby -> {
                fragment.convertRubi2(item as PageListItem.Page)
            }
            R.id.share -> {
                fragment.share2(item as PageListItem.Page)
            }
        }

        // Returns false for every id, handled or not, so the click is reported as not consumed.
        return false
    }
}

internal fun previewPage(fragment: PageListFragment, page: PageListItem.Page) {
    PreviewFunction(fragment).invoke(page)
}
