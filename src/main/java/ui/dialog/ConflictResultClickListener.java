/*
 * Answers a SyncHandleConflictDialog click by posting a fragment result under the request key
 * "syncHandleConflict", whose bundle maps "result" to an Integer, and then dismissing the dialog.
 * A listener registered for that key with the dialog's parent fragment manager receives the
 * bundle.
 */
package ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import com.fentafen.novewrite.android.ui.customview.SyncHandleConflictDialog;

import kotlin.Pair;

// Sends the chosen conflict result code (1 for mode 0, otherwise 0) to the parent and closes the dialog.
public final class ConflictResultClickListener implements View.OnClickListener {


  public final SyncHandleConflictDialog self;
  public final int mode;

  public ConflictResultClickListener(
      final SyncHandleConflictDialog self,
      final int mode
  ) {
    this.self = self;
    this.mode = mode;
  }

  @Override
  public final void onClick(
      final View it
  ) {

    switch (mode) {
      case 0:
        final SyncHandleConflictDialog dialog = self;
        final String key = "syncHandleConflict";

        String k1 = "result";
        Integer v1 = 1;
        final Pair[] tmp =
            {new Pair(k1, v1)};
        Bundle result = BundleKt.bundleOf(tmp);
        // The result is set before dismiss, while the dialog is still attached to its fragment
        // manager.
        FragmentKt.setFragmentResult(dialog, key, result);
        dialog.dismiss();
        return;
      default:
        final SyncHandleConflictDialog did = self;
        final String kdy = "syncHandleConflict";

        String ky1 = "result";
        // Uses the same request key and bundle key as the mode 0 branch, so a receiver can tell
        // the two choices apart only by this value.
        Integer vl1 = 0;
        final Pair[] rawtmp =
            {new Pair(ky1, vl1)};
        Bundle rawrst = BundleKt.bundleOf(rawtmp);
        FragmentKt.setFragmentResult(did, kdy, rawrst);
        did.dismiss();
        return;
    }
  }
}
