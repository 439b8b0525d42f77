/*
 * Forwards a click on a folder row to a PageListAdapter callback: 0 opens it, 1 moves it, and any
 * other type opens its menu.
 */
package app.ui.pagelist

import android.view.View
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter
import com.fentafen.novewrite.model.PageListItem

class FolderClickListener(
    val adapter : PageListAdapter,
    val item : PageListItem.Folder,
    val type : Int,
) : View.OnClickListener {
    /**
     * Only openMenu also receives the clicked view.
     */
    override fun onClick(view: View) {
        // type selects which adapter callback receives the folder
        when (type) {
            0 -> adapter.open.invoke(item)
            1 -> adapter.moveFolder.invoke(item)
            else -> adapter.openMenu.invoke(item, view)
        }
    }

}
