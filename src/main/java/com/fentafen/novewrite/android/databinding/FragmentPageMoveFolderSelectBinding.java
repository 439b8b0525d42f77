/*
 * Gives typed access to the move-folder select layout's save button, RecyclerView and spNovel
 * spinner, each stored once by the constructor; no inflate helper is declared here.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentPageMoveFolderSelectBinding extends ViewDataBinding {

  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButtonBig btnSave;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatSpinner spNovel;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPageMoveFolderSelectBinding(View root,
      CustomButtonBig btnSave, RecyclerView rvList, AppCompatSpinner spNovel) {
    // Zero local fields, in step with LOCAL_FIELD_COUNT.
    super(null, root, 0);
    this.btnSave = btnSave;
    this.rvList = rvList;
    this.spNovel = spNovel;
  }
}
