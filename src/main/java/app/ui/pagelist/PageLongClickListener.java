/*
 * Long-click handler for a page list row that switches the adapter into check mode and then
 * toggles selection for this row's holder and item.
 */
package app.ui.pagelist;

import android.view.View;

import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListAdapter;
import com.fentafen.novewrite.model.PageListItem;

public final class PageLongClickListener implements View.OnLongClickListener {
    public final PageListItem pageListItem;
    public final PageListAdapter adapter;
    public final PageListAdapter.Holder holder;

    public PageLongClickListener(PageListAdapter adapter, PageListAdapter.Holder holder, PageListItem pageListItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.pageListItem = pageListItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        PageListAdapter pageListAdapter = this.adapter;
        // Check mode is turned on before the toggle, so a long press while not in check mode both
        // enters check mode and toggles the pressed row.
        pageListAdapter.getCheckMode().setValue(Boolean.TRUE);
        pageListAdapter.toggleSelection(this.holder, this.pageListItem);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
