/*
 * Binds the page history list layout by mapping four ids to slots and casting three of them into
 * the base fields. It then requests one binding pass, which only clears the dirty flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentPageHistoryListBindingImpl extends FragmentPageHistoryListBinding  {

  /**
   * Slot 0 is left for the root ConstraintLayout, which mapBindings locates through its tag.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.not_empty_area, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.top_bar, 2);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_hide_tips, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.rv_list, 4);
  }

  public long mDirtyFlags = -1L;

  public FragmentPageHistoryListBindingImpl(@NonNull View root) {
    // Size 5 covers slots 0 to 4.
    this(root, ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
  }
  private FragmentPageHistoryListBindingImpl(View root, Object[] bindings) {
    // Order follows the base constructor: hideTipsButton comes from slot 3, listView from slot 4
    // and topBar from slot 2.
    super(root
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // A non-zero value marks one pending pass; executeBindings sets it back to 0.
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
