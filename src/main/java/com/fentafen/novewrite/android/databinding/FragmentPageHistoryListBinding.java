/*
 * Declares the page history list layout's views: a button named for hiding tips, a RecyclerView
 * and an app bar. It inflates that layout through DataBindingUtil into the matching
 * implementation.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle;

public abstract class FragmentPageHistoryListBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final CustomButtonSmallBorderStyle hideTipsButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppBarLayout topBar;

  /**
   * Subclasses pass the views in this order. Each view has a distinct type, so a swapped slot
   * fails its cast at construction.
   */
  public FragmentPageHistoryListBinding(View view,
      CustomButtonSmallBorderStyle hideTipsButton, RecyclerView listView, AppBarLayout topBar) {
    super(null, view, 0);
    this.hideTipsButton = hideTipsButton;
    this.listView = listView;
    this.topBar = topBar;
  }

  public static FragmentPageHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_page_history_list, root, attachToRoot);
  }
}
