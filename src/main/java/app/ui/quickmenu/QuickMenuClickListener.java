package app.ui.quickmenu;

import android.view.View;

import com.fentafen.novewrite.android.ui.setting.quickmenu.QuickMenuAdapter;
import com.fentafen.novewrite.model.EditorMenu;

/**
 * kind 0 calls the adapter's visibility callback and 1 its item callback. Every other value calls
 * the delete callback, always with the bound menu.
 */
public final class QuickMenuClickListener implements View.OnClickListener {

    public final int kind;

    public final QuickMenuAdapter adapter;

    public final EditorMenu menu;

    public QuickMenuClickListener(QuickMenuAdapter adapter, EditorMenu menu, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        final QuickMenuAdapter self = adapter;
        switch (kind) {
            case 0: {
                self.getOnVisibilityToggle().invoke(menu);
                break;
            }
            case 1: {
                self.getOnItemClick().invoke(menu);
                break;
            }
            default: {
                self.getOnDeleteClick().invoke(menu);
            }
        }
    }
}
