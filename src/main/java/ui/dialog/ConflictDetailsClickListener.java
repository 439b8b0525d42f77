/*
 * Opens a SimpleTextDialog for one ConflictSyncData when a view is clicked. The dialog is built
 * from the conflict's name and content and shown through the SyncHandleConflictDialog's child
 * fragment manager. Both mode branches run identical steps, so mode does not change the outcome.
 */
package ui.dialog;

import android.view.View;

import com.fentafen.novewrite.android.ui.customview.SimpleTextDialog;
import com.fentafen.novewrite.android.ui.customview.SyncHandleConflictDialog;
import com.fentafen.novewrite.model.ConflictSyncData;

// Shows the conflicting data in a text dialog.
public final class ConflictDetailsClickListener implements View.OnClickListener {

  public final ConflictSyncData conflict;
  public final SyncHandleConflictDialog baseActivity;
  public final int mode;

  public ConflictDetailsClickListener(
      final ConflictSyncData conflict, final SyncHandleConflictDialog baseActivity, final int mode
  ) {
    this.conflict = conflict;
    this.baseActivity = baseActivity;
    this.mode = mode;
  }
  @Override
  public final void onClick(
      final View it
  ) {
    switch (mode) {
      case 0:
        final SimpleTextDialog.Companion Companion =
            SimpleTextDialog.Companion;
        final ConflictSyncData conflict = this.conflict;
        final SyncHandleConflictDialog baseActivity = this.baseActivity;
        // Shown with an empty tag, so it cannot be found by tag apart from other fragments added
        // the same way. The clicked view is not used.
        Companion.newInstance(conflict.getName(), conflict.getContent())
            .show(baseActivity.getChildFragmentManager(), "");
        break;
      default:
        final SimpleTextDialog.Companion dialog =
            SimpleTextDialog.Companion;
        final ConflictSyncData conflict_ = this.conflict;
        final SyncHandleConflictDialog active = this.baseActivity;
        // Same call as the mode 0 branch. Any change to the dialog's title, text or manager must
        // be made in both places.
        dialog.newInstance(conflict_.getName(), conflict_.getContent())
            .show(active.getChildFragmentManager(), "");
        break;
    }
  }

}
