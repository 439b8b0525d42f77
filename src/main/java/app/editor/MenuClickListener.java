/*
 * Forwards a click on a quick-menu item to the listener currently set on the QuickMenuView,
 * passing the EditorMenu fixed at construction. The listener is looked up at click time, so one
 * set after this object was made still gets the click.
 */
package app.editor;

import android.view.View;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.QuickMenuView;
import com.fentafen.novewrite.model.EditorMenu;

public final class MenuClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final QuickMenuView menuView;
    public final EditorMenu menu;

    public MenuClickListener(boolean enabled, QuickMenuView menuView, EditorMenu menu) {
        this.enabled = enabled;
        this.menuView = menuView;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are forwarded only when enabled is false. A null listener drops the click.
        if (!enabled) {
            QuickMenuView.OnClickMenuListener onClickMenuListener = menuView.getOnClickMenuListener();
            if (onClickMenuListener != null) {
                onClickMenuListener.onClickMenu(menu);
            }
        }
    }
}
