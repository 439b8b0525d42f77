/*
 * Holds references to the novel list screen's views: its list, add button, banner image and top
 * bar, plus several areas typed as plain View. The layout-specific binding fills these in.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentNovelListBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  /**
   * Typed as View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View emptyArea;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final View infoArea;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View subToolbarLayout;

  @NonNull
  public final AppBarLayout topBar;

  @NonNull
  public final View updateInfoArea;

  /**
   * Subclasses pass the views in this parameter order. The View-typed areas accept any view, so a
   * wrong slot there is not caught by a cast.
   */
  public FragmentNovelListBinding(View view,
      View emptyArea, FloatingActionButton addButton, View infoArea, ImageView bannerImage,
      RecyclerView listView, View subToolbarLayout, AppBarLayout topBar, View updateInfoArea) {
    super(null, view, 0);
    this.emptyArea = emptyArea;
    this.addButton = addButton;
    this.infoArea = infoArea;
    this.bannerImage = bannerImage;
    this.listView = listView;
    this.subToolbarLayout = subToolbarLayout;
    this.topBar = topBar;
    this.updateInfoArea = updateInfoArea;
  }
}
