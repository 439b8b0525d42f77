/*
 * Holds final references to the plot list layout's views: the btnAddSection and btnExport buttons,
 * an empty area and a non-empty CoordinatorLayout, the list RecyclerView, the sub toolbar and the
 * top bar. The constructor stores each view it receives once. inflate builds the binding from
 * R.layout.fragment_plot_list through DataBindingUtil. No fields are observed.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.fentafen.novewrite.android.ui.customview.CustomButtonArrow;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentPlotListBinding extends ViewDataBinding {

  /**
   * Zero observed fields, matching the super call.
   */
  public static final int LOCAL_FIELD_COUNT;

  @NonNull
  public final CustomButtonBig btnAddSection;

  @NonNull
  public final CustomButtonArrow btnExport;

  @NonNull
  public final View emptyArea;

  @NonNull
  public final CoordinatorLayout notEmptyArea;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View subToolbarLayout;

  @NonNull
  public final AppBarLayout topBar;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public FragmentPlotListBinding(View root,
      CustomButtonBig btnAddSection, CustomButtonArrow btnExport, View emptyArea,
      CoordinatorLayout notEmptyArea, RecyclerView rvList, View subToolbarLayout,
      AppBarLayout topBar) {
    super(null, root, 0);
    this.btnAddSection = btnAddSection;
    this.btnExport = btnExport;
    this.emptyArea = emptyArea;
    this.notEmptyArea = notEmptyArea;
    this.rvList = rvList;
    this.subToolbarLayout = subToolbarLayout;
    this.topBar = topBar;
  }

  /**
   * No parent and not attached, so the caller must add the returned root to a container.
   */
  public static FragmentPlotListBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_plot_list, null, false);
  }
}
