/*
 * Handles clicks on an about dialog's buttons, with the action fixed by the kind given at
 * construction: kind 0 opens the OSS licenses menu activity, and any other kind dismisses the
 * dialog.
 */
package app.setting.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.fentafen.novewrite.android.ui.setting.AboutAppDialog;

/** Click handler for the buttons of AboutAppDialog, selected by kind. */
public final class AboutDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutAppDialog dialog;

    public AboutDialogClickListener(AboutAppDialog aboutAppDialog, int i) {
        this.kind = i;
        this.dialog = aboutAppDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AboutAppDialog aboutAppDialog = this.dialog;
                // requireContext throws IllegalStateException if the dialog is not attached to a
                // context when the click arrives.
                Context requireContext = aboutAppDialog.requireContext();
                aboutAppDialog.startActivity(new Intent(requireContext, (Class<?>) OssLicensesMenuActivity.class));
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
