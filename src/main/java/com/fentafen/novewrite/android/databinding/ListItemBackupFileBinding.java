/*
 * Holds the views of one backup-file list row: three image buttons and two text views. All are
 * final and set once by the constructor, which passes zero observable fields to the base class.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBackupFileBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull public final AppCompatImageButton btnDelete;

  @NonNull public final AppCompatImageButton btnRestore;

  @NonNull public final AppCompatImageButton btnShare;

  @NonNull public final TextView tvFileName;

  @NonNull public final TextView tvFileSize;

  public ListItemBackupFileBinding(View _root,
      AppCompatImageButton btnDelete, AppCompatImageButton btnRestore,
      AppCompatImageButton btnShare, TextView tvFileName, TextView tvFileSize) {
    // A null component and zero fields, matching LOCAL_FIELD_COUNT.
    super(null, _root, 0);
    this.btnDelete = btnDelete;
    this.btnRestore = btnRestore;
    this.btnShare = btnShare;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

}
