/*
 * Forwards a click to the fragment's send. The clicked view is ignored, so the same listener works
 * on any view it is set on.
 */
package com.fentafen.novewrite.android.ui.setting;

import android.view.View;


public final class SendContactClickListener implements View.OnClickListener {
    public final SendContactFragment fragment;

    public SendContactClickListener(SendContactFragment sendContactFragment) {
        this.fragment = sendContactFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.send();
    }
}
