/*
 * Handles taps on the document list screen according to kind. Kinds 0 and 1 both call editOpen2
 * with null on the fragment. Any other kind opens a sort selection dialog preset to the view
 * model's current sort value.
 */
package app.listeners2;

import android.view.View;

import com.fentafen.novewrite.android.ui.customview.SortSelectDialog;
import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListFragment;
import com.fentafen.novewrite.model.DocumentListDisplaySetting;

/**
 * Click listener for the document list screen: kinds 0 and 1 call {@code editOpen2(null)},
 * any other kind shows the sort selection dialog.
 */
public final class SortClickListener implements View.OnClickListener {
  public final int kind;
  public final DocumentListFragment fragment;
  public SortClickListener(final DocumentListFragment fragment, final int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final DocumentListFragment _receiver = fragment;
    switch (kind) {
      case 0: {
          DocumentListFragment.Companion companion = DocumentListFragment.Companion;
          _receiver.editOpen2(null);
          break;
        }
      case 1: {
          DocumentListFragment.Companion companion = DocumentListFragment.Companion;
          _receiver.editOpen2(null);
          break;
        }
      default: {
          DocumentListFragment.Companion companion = DocumentListFragment.Companion;
          SortSelectDialog.Companion companion1 = SortSelectDialog.Companion;
          String[] items = {"更新日","作成日"};
          // The display setting value must be non-null when the tap arrives, since its sort field
          // is read directly after the cast.
          int sort = ((DocumentListDisplaySetting) _receiver.getViewModel4().displaySetting.getValue()).sort;
          companion1.getClass();
          final SortSelectDialog.Companion dialog = companion1;
          // The dialog is attached to the fragment's child fragment manager under the tag sort,
          // with the two labels in items as its choices.
          dialog.newInstance(sort,items).show(_receiver.getChildFragmentManager(), "sort");
        }
    }
  }
}
