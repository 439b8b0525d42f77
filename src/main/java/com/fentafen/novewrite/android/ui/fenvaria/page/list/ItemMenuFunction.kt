/*
 * Shows a popup menu anchored on the tapped item's view, with clicks handled by a
 * PageListItemMenuListener built for that same item.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import android.view.View
import android.widget.PopupMenu
import com.fentafen.novewrite.R
import com.fentafen.novewrite.model.PageListItem

internal class ItemMenuFunction(private val fragment: PageListFragment) :
  (View, PageListItem) -> Unit {
  override fun invoke(view: View, item: PageListItem) {
    // The activity, not the fragment, supplies the Context for the popup.
    with(fragment.requireActivity()) {
      PopupMenu(this, view).apply {
        setOnMenuItemClickListener(PageListItemMenuListener(fragment, item))
        inflate(R.menu.page_list_item)
        // The preview, convert_ruby and share entries stay visible only for a Page; every other
        // item hides them.
        if (item !is PageListItem.Page) {
          menu.findItem(R.id.preview).isVisible = false
          menu.findItem(R.id.convert_ruby).isVisible = false
          menu.findItem(R.id.share).isVisible = false
        }
        show()
      }
    }
  }
}
