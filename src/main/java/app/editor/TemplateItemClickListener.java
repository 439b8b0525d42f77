/*
 * Acts on one template row of TemplateSelectFragment, using the TemplateText given at
 * construction. Kind 0 opens a SingleInputDialog filled with the template's label and id under
 * REQUEST_KEY_EDIT_TEMPLATE, the same key TemplateAddClickListener uses. Any other kind opens a
 * SimpleDialog with OK and cancel buttons, tagged delete, whose bundle carries the template id.
 * Both dialogs are shown in the fragment's child fragment manager.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentafen.novewrite.android.ui.customview.SimpleDialog;
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.TemplateSelectFragment;
import com.fentafen.novewrite.model.TemplateText;

public final class TemplateItemClickListener implements View.OnClickListener {
    public final int kind;
    public final TemplateSelectFragment fragment;
    public final TemplateText template;

    public TemplateItemClickListener(TemplateSelectFragment fragment, TemplateText template, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.template = template;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    SingleInputDialog.Companion companion = SingleInputDialog.Companion;
                    TemplateText template = this.template;
                    String text = template.getLabel();
                    // A null label becomes an empty string, so the dialog opens with blank input
                    // rather than receiving null.
                    String s = text == null ? "" : text;
                    Long id = template.getId();
                    companion
                            .newInstance("\u5b9a\u578b\u6587\u306e\u8ffd\u52a0", s, id, "REQUEST_KEY_EDIT_TEMPLATE", true)
                            .show(fragment.getChildFragmentManager(), "REQUEST_KEY_EDIT_TEMPLATE");
                    return;
                }
            default:
                {
                    Fragment fragment = this.fragment;
                    SimpleDialog.Builder builder = new SimpleDialog.Builder();
                    builder.setTitle("\u78ba\u8a8d");
                    builder.setMessage("\u3053\u306e\u5b9a\u578b\u6587\u3092\u524a\u9664\u3057\u307e\u3059\u304b\uff1f");
                    builder.setPositiveButton("OK");
                    builder.setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb");
                    Bundle bundle = new Bundle();
                    // The id is the only template data placed in the confirmation dialog's bundle,
                    // under the key id.
                    bundle.putLong("id", this.template.getId());
                    builder.getBundle().putAll(bundle);
                    builder.build().show(fragment.getChildFragmentManager(), "delete");
                    return;
                }
        }
    }
}
