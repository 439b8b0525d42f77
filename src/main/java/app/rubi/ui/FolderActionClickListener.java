/*
 * Click listener for a copy-convert page fragment that does one of two things, picked by action. 0
 * adds a new EditNovelFragment to the parent fragment manager's container and puts that on the
 * back stack. Any other value shows a single-input dialog for editing a folder through the child
 * fragment manager.
 */
package app.rubi.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.SingleInputDialog;
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.CopyConvertPageFragment;
import com.fentafen.novewrite.android.ui.novels.edit.EditNovelFragment;

public final class FolderActionClickListener implements View.OnClickListener {
    public final CopyConvertPageFragment fragment;
    public final int action;

    public FolderActionClickListener(CopyConvertPageFragment copyConvertPageFragment, int i) {
        this.action = i;
        this.fragment = copyConvertPageFragment;
    }

    @Override
    public final void onClick(View view) {
        CopyConvertPageFragment copyConvertPageFragment = this.fragment;
        int i = this.action;
        if (i == 0) {
            CopyConvertPageFragment.Companion companion = CopyConvertPageFragment.Companion;
            FragmentTransaction transaction = copyConvertPageFragment.getParentFragmentManager().beginTransaction();
            EditNovelFragment.Companion companion2 = EditNovelFragment.Companion;
            // throw null raises a NullPointerException, so a missing companion stops the click
            // before any transaction is committed.
            if (companion2 == null) {
                throw null;
            }
            // The fragment is added on top of whatever is already in fragment_container rather
            // than replacing it, and it is given no tag.
            transaction.add(R.id.fragment_container, new EditNovelFragment(), null);
            // Recording the transaction on the back stack lets Back remove the added fragment
            // again.
            transaction.addToBackStack("");
            transaction.commit();
            return;
        }
        CopyConvertPageFragment.Companion companion3 = CopyConvertPageFragment.Companion;
        // The dialog starts from an empty string and a null second argument and is shown under the
        // tag EDIT_FOLDER, by which the child fragment manager can find it.
        SingleInputDialog.Companion.newEditFolderInstance("", null)
                .show(copyConvertPageFragment.getChildFragmentManager(), "EDIT_FOLDER");
    }
}
