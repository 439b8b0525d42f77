/*
 * Forwards a click on a SimpleDialog button to the dialog's ResultListener, passing the dialog's
 * tag and a result. Modes 0 and 1 send Result.POSITIVE wrapping the dialog's arguments bundle.
 * Mode 2 and every other mode send the shared Result.NEGATIVE instance. The DialogInterface and
 * button index given to onClick are not read.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.fentafen.novewrite.android.ui.customview.SimpleDialog;

// Reports a positive (modes 0 and 1) or negative (other modes) result to the dialog's listener.
public final class DialogResultClickListener implements DialogInterface.OnClickListener {

  public final SimpleDialog self;
  public final int mode;

  public DialogResultClickListener(
      final SimpleDialog self,
      int mode
  ) {
    this.self = self;
    this.mode = mode;
  }

  @Override
  public final void onClick(
      final DialogInterface dialog,
      int which
  ) {
    switch (mode) {
      case 0:
        final SimpleDialog.ResultListener spk$SimpleTextDialog =
            self.getResultListener();
        // With no listener set, the click reports nothing. The listener is fetched on each click,
        // so one set after construction is still reached.
        if (spk$SimpleTextDialog != null) {
          spk$SimpleTextDialog.onSimpleDialogResult
              (self.getTag(),
                  new SimpleDialog.Result.POSITIVE(self.getArguments()));
        }
        break;
      case 1:
        final SimpleDialog.ResultListener spk$ConflictDialog =
            self.getResultListener();
        if (spk$ConflictDialog != null) {
          spk$ConflictDialog.onSimpleDialogResult
              (self.getTag(),
                  new SimpleDialog.Result.POSITIVE(self.getArguments()));
        }
        break;
      case 2:
        final SimpleDialog.ResultListener spk$ConflictDetailsDialog =
            self.getResultListener();
        // Unlike the positive branches, no arguments bundle is attached here, only the tag and the
        // shared negative instance.
        if (spk$ConflictDetailsDialog != null) {
          spk$ConflictDetailsDialog.onSimpleDialogResult
              (self.getTag(),
                  SimpleDialog.Result.NEGATIVE.INSTANCE);
        }
        break;
      default:
        final SimpleDialog.ResultListener spk$NovelWriteConflictDialog =
            self.getResultListener();
        if (spk$NovelWriteConflictDialog != null) {
          spk$NovelWriteConflictDialog.onSimpleDialogResult(
              self.getTag(),
              SimpleDialog.Result.NEGATIVE.INSTANCE
          );
        }
        break;
    }
  }

}
