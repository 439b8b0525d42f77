/*
 * Binds the wide landscape variant of the same fragment layout, so code typed against the shared
 * base class works whichever variant the system inflates. The view lookup and the dirty-flag cycle
 * work as in the default binding.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The slot table and casts are the same as FragmentFenvaRiaBindingImpl. A view id or type
 * changed in one layout must be changed in the other, or a cast here fails.
 */
public class FragmentFenvaRiaBindingW600dpLandImpl extends FragmentFenvaRiaBinding  {

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_novel_name, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.child_fragment_container, 2);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.bottom_navigation, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tab_theme, 4);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tab_plot, 5);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tab_page, 6);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tab_document, 7);
  }

  /**
   * Starts with every bit set; the constructor narrows it to 1 and executeBindings clears it. Any
   * non-zero value means a pass is still owed.
   */
  public long mDirtyFlags = -1L;

  public FragmentFenvaRiaBindingW600dpLandImpl(@NonNull View root) {
    this(root, ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
  }
  private FragmentFenvaRiaBindingW600dpLandImpl(View root, Object[] bindings) {
    super(root
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding in the root view's tag so data binding can hand back this instance for
    // that view later.
    setRootTag(root);
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // Reports no change for any field, since none is observed, so nothing here schedules a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
