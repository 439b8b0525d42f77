/*
 * Forwards a click on a novel list item to one of the adapter's callbacks, chosen by kind: 0 copy,
 * 1 delete, 2 open edit, 3 mark complete, and any other kind open detail.
 */
package ui.clicks;

import android.view.View;

import com.fentafen.novewrite.android.ui.novels.list.NovelListAdapter;
import com.fentafen.novewrite.model.Novel;

/** Forwards a click on a novel item to the adapter callback selected by kind. */
public final class NovelItemActionListener implements View.OnClickListener {
    public final int kind;
    public final NovelListAdapter adapter;
    public final Novel novel;

    public NovelItemActionListener(NovelListAdapter novelListAdapter, Novel novel, int i) {
        this.kind = i;
        this.adapter = novelListAdapter;
        this.novel = novel;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Each callback receives the novel bound at construction, not one read from the
                // clicked view, and its return value is discarded.
                this.adapter.getCopy().invoke(this.novel);
                return;
            case 1:
                this.adapter.getDelete().invoke(this.novel);
                return;
            case 2:
                this.adapter.getOpenEdit().invoke(this.novel);
                return;
            case 3:
                this.adapter.getMarkComplete().invoke(this.novel);
                return;
            default:
                this.adapter.getOpenDetail().invoke(this.novel);
                return;
        }
    }
}
