package app.editor;

import android.view.View;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment$setOnClickListener$11;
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
        // Clicks are forwarded only when enabled is false. A null listener drops the click, and a
        // listener of any other class throws ClassCastException.
        if (!enabled) {
            QuickMenuView.OnClickMenuListener onClickMenuListener = menuView.getOnClickMenuListener();
            if (onClickMenuListener != null) {
                ((EditPageFragment$setOnClickListener$11) onClickMenuListener).onClickMenu(menu);
            }
        }
    }
}
