package app.listeners2;

import android.view.View;

import com.fentafen.novewrite.android.ui.fenvaria.document.list.DocumentListAdapter;
import com.fentafen.novewrite.model.DocumentWithPhoto;

/**
 * Click listener for a document row: kind 0 passes the document to the adapter's delete action,
 * any other kind to its edit action.
 */
public final class DocumentClickListener implements View.OnClickListener {
  public final int kind;
  public final DocumentListAdapter adapter;
  public final DocumentWithPhoto photo;
  public DocumentClickListener(final DocumentListAdapter adapter, final DocumentWithPhoto photo, final int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.photo = photo;
  }

  @Override
  public final void onClick(final View view) {
    // The document is fixed at construction. The actions are read from the adapter at click time,
    // so later changes to them take effect.
    final DocumentWithPhoto _receiver = photo;
    final DocumentListAdapter _this = adapter;
    switch (kind) {
      case 0: _this.deleteAction.invoke(_receiver);
        break;
      case 1: _this.editAction.invoke(_receiver);
        break;
      // Unknown kinds edit and never delete.
      default: _this.editAction.invoke(_receiver);
    }
  }
}
