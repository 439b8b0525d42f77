/*
 * Holds direct references to three views of a fragment layout: the bottom navigation row, the
 * container for child fragments and the novel name text. A layout-specific subclass locates these
 * views and hands them to the constructor.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFenvaRiaBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final TextView novelNameText;

  public FragmentFenvaRiaBinding(View view,
      LinearLayout bottomNavigation, FrameLayout childFragmentContainer, TextView novelNameText) {
    // Passes a null component and 0 observed fields, which matches LOCAL_FIELD_COUNT.
    super(null, view, 0);
    this.bottomNavigation = bottomNavigation;
    this.childFragmentContainer = childFragmentContainer;
    this.novelNameText = novelNameText;
  }
}
