/*
 * Opens a SingleInputDialog with empty input and id -1 when TemplateSelectFragment's add control
 * is clicked. Both kinds run identical steps, so kind has no effect on the outcome. The dialog
 * goes to the fragment's child fragment manager, and REQUEST_KEY_EDIT_TEMPLATE serves both as its
 * request key and as its tag.
 */
package app.editor;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentafen.novewrite.android.ui.customview.SingleInputDialog;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.TemplateSelectFragment;

public final class TemplateAddClickListener implements View.OnClickListener {
    public final int kind;
    public final TemplateSelectFragment fragment;

    public TemplateAddClickListener(TemplateSelectFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    SingleInputDialog.Companion companion = SingleInputDialog.Companion;
                    // TemplateItemClickListener sends results under the same request key, passing
                    // a stored template's own id. The id is what lets the result handler tell this
                    // -1 case apart from an edit.
                    Long id = -1L;
                    companion
                            .newInstance("\u5b9a\u578b\u6587\u306e\u8ffd\u52a0", "", id, "REQUEST_KEY_EDIT_TEMPLATE", true)
                            .show(fragment.getChildFragmentManager(), "REQUEST_KEY_EDIT_TEMPLATE");
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    SingleInputDialog.Companion companion = SingleInputDialog.Companion;
                    Long id = -1L;
                    companion
                            .newInstance("\u5b9a\u578b\u6587\u306e\u8ffd\u52a0", "", id, "REQUEST_KEY_EDIT_TEMPLATE", true)
                            .show(fragment.getChildFragmentManager(), "REQUEST_KEY_EDIT_TEMPLATE");
                    return;
                }
        }
    }
}
