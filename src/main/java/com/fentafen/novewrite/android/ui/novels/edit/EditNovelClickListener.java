/*
 * Forwards a click to the fragment's saveData. The clicked view is ignored, so the same listener
 * works on any view it is set on.
 */
package com.fentafen.novewrite.android.ui.novels.edit;

import android.view.View;


public final class EditNovelClickListener implements View.OnClickListener {
    public final EditNovelFragment fragment;

    public EditNovelClickListener(EditNovelFragment editNovelFragment) {
        this.fragment = editNovelFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.saveData();
    }
}
