package app.ui.pagelist

import android.view.View
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.model.PageListItem

/**
 * One class serves several page views. type fixes the callback at construction, and any value
 * above 4 falls to the extra action.
 */
class PageClickListener(
    val adapter : PageListAdapter,
    val item : PageListItem.Page,
    val type : Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // type selects which adapter callback receives the page
        when (type) {
            // Only the menu callback receives the clicked view as well as the page.
            0 -> adapter.openMenuCallback.invoke(view, item)
            1 -> adapter.itemClickCallback.invoke(item)
            2 -> adapter.selectClickCallback.invoke(item)
            3 -> adapter.pageActionCallback.invoke(item)
            4 -> adapter.pageSubActionCallback.invoke(item)
            else -> adapter.pageExtraActionCallback.invoke(item)
        }
    }
}
