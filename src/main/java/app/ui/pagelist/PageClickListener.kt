/*
 * Forwards a click on a page row to one of six PageListAdapter callbacks chosen by type, from 0
 * (menu) through 4 (convertRubi), with any other value sharing.
 */
package app.ui.pagelist

import android.view.View
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.model.PageListItem

class PageClickListener(
    val adapter : PageListAdapter,
    val item : PageListItem.Page,
    val type : Int,
) : View.OnClickListener {
    /**
     * Only openMenu also receives the clicked view.
     */
    override fun onClick(view: View) {
        // type selects which adapter callback receives the page
        when (type) {
            0 -> adapter.openMenu.invoke(item, view)
            1 -> adapter.open.invoke(item)
            2 -> adapter.moveFolder.invoke(item)
            3 -> adapter.preview.invoke(item)
            4 -> adapter.convertRubi.invoke(item)
            else -> adapter.share.invoke(item)
        }
    }
}
