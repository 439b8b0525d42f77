/*
 * Holds final references to the page list layout's views: the top bar, sub toolbar, list
 * RecyclerView, the checkmode row with its move, delete and finish buttons, the empty area with
 * its background, the addNew and btnImportFirst buttons, a sort button and a speed-dial view. The
 * constructor stores each view it is given once. inflate builds the binding through
 * DataBindingUtil from R.layout.fragment_page_list. Nothing is observed, so the class only gives
 * typed access to views.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonArrow;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentPageListBinding extends ViewDataBinding {

  /**
   * Zero observed local fields, matching the count handed to ViewDataBinding.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButtonBig addNew;

  @NonNull
  public final LinearLayout btnDeleteList;

  @NonNull
  public final LinearLayout btnFinishCheckmode;

  @NonNull
  public final CustomButtonBig btnImportFirst;

  @NonNull
  public final LinearLayout btnMoveFolderList;

  @NonNull
  public final CustomButtonArrow btnSortOriginal;

  @NonNull
  public final LinearLayout checkmode;

  @NonNull
  public final ConstraintLayout emptyArea;

  @NonNull
  public final View emptyBg;

  @NonNull
  public final SpeedDialView fabAdd;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View subToolbarLayout;

  @NonNull
  public final AppBarLayout topBar;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPageListBinding(View root,
      CustomButtonBig addNew, LinearLayout btnDeleteList, LinearLayout btnFinishCheckmode,
      CustomButtonBig btnImportFirst, LinearLayout btnMoveFolderList,
      CustomButtonArrow btnSortOriginal, LinearLayout checkmode, ConstraintLayout emptyArea,
      View emptyBg, SpeedDialView fabAdd, RecyclerView rvList, View subToolbarLayout,
      AppBarLayout topBar) {
    // Passes no DataBindingComponent and no local fields to watch.
    super(null, root, 0);
    this.addNew = addNew;
    this.btnDeleteList = btnDeleteList;
    this.btnFinishCheckmode = btnFinishCheckmode;
    this.btnImportFirst = btnImportFirst;
    this.btnMoveFolderList = btnMoveFolderList;
    this.btnSortOriginal = btnSortOriginal;
    this.checkmode = checkmode;
    this.emptyArea = emptyArea;
    this.emptyBg = emptyBg;
    this.fabAdd = fabAdd;
    this.rvList = rvList;
    this.subToolbarLayout = subToolbarLayout;
    this.topBar = topBar;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root view gets no parent layout
   * parameters and is left unattached; the caller must add it to a container itself.
   */
  public static FragmentPageListBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_page_list, null, false);
  }
}
