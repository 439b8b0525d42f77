/*
 * Handles a choice from a novel item's popup menu by its item id. Edit opens the editor directly
 * for the novel, while copy, delete and toggle complete each open a dialog for it through the
 * fragment.
 */
package ui.clicks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.novels.list.NovelListFragment;
import com.fentafen.novewrite.model.Novel;

/** Handles the popup menu of a novel item in NovelListFragment. */
public final class NovelMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final NovelListFragment fragment;
    public final Novel novel;

    public NovelMenuItemListener(NovelListFragment novelListFragment, Novel novel) {
        this.fragment = novelListFragment;
        this.novel = novel;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = NovelListFragment.DEFAULT_VALUE;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.edit) {
            this.fragment.openEditNovel(this.novel);
        } else if (itemId == R.id.copy) {
            this.fragment.showCopyDialog(this.novel);
        } else if (itemId == R.id.delete) {
            this.fragment.showDeleteDialog(this.novel);
        } else if (itemId == R.id.toggle_complete) {
            this.fragment.showToggleCompleteDialog(this.novel);
        }
        // Any other id does nothing, and false is returned for every item, which reports the click
        // to the popup menu as not consumed.
        return false;
    }
}
