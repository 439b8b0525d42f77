/*
 * Handles clicks for the SasieInputDialog by kind: kind 0 dismisses the dialog, and every other
 * kind opens a web page through an ACTION_VIEW intent.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.SasieInputDialog;

public final class SasieDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final SasieInputDialog dialog;

    public SasieDialogClickListener(SasieInputDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://mitemin.net/imageupload/input/"));
                    // createChooser makes the user pick the app each time, even if a default
                    // browser is set, and the page address doubles as the chooser's title.
                    Intent chooser = Intent.createChooser(intent, "https://mitemin.net/imageupload/input/");
                    dialog.startActivity(chooser);
                    return;
                }
        }
    }
}
