/*
 * Handles clicks on a contact screen's buttons, with the action fixed by kind. Kind 0 opens the
 * help page through a browser chooser. Kind 1 starts an email carrying the subject and a body with
 * device information. Any other kind starts the fragment's result launcher.
 */
package app.setting.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentafen.novewrite.android.ui.setting.SendContactFragment;

/** Click handler for the buttons of SendContactFragment, selected by kind. */
public final class ContactClickListener implements View.OnClickListener {
    public final int kind;
    public final SendContactFragment fragment;

    public ContactClickListener(SendContactFragment sendContactFragment, int i) {
        this.kind = i;
        this.fragment = sendContactFragment;
    }

    @Override
    public final void onClick(View view) {
        SendContactFragment sendContactFragment = this.fragment;
        switch (kind) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://help.example/app_help.html"));
                // The page URL is also used as the chooser's title.
                sendContactFragment.startActivity(
                        Intent.createChooser(intent, "https://help.example/app_help.html"));
                return;
            case 1:
                Intent intent2 = new Intent();
                intent2.addFlags(1);
                intent2.setAction("android.intent.action.SENDTO");
                intent2.setData(Uri.parse("mailto:support@mail.example"));
                intent2.putExtra("android.intent.extra.SUBJECT", "NOVEWRITE 問い合わせ");
                // Five newlines come before the text from buildDeviceInfo, so the device details
                // start below a blank area in the message body.
                intent2.putExtra("android.intent.extra.TEXT", "\n\n\n\n\n".concat(sendContactFragment.buildDeviceInfo()));
                sendContactFragment.startActivity(Intent.createChooser(intent2, ""));
                return;
            default:
                sendContactFragment.getLauncher().launch("*/*");
                return;
        }
    }
}
