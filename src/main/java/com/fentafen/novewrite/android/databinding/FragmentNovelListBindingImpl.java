/*
 * Binds the novel list layout: eight ids map to slots 3 to 10, and slots 0 to 2 hold tagged
 * container views. The constructor casts the slots into the base fields, then requests one empty
 * binding pass.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentNovelListBindingImpl extends FragmentNovelListBinding  {

  /**
   * Numbering starts at 3 because mapBindings places the root and two tagged inner layouts in
   * slots 0, 1 and 2.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.update_info_area, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.info_area, 4);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.sub_toolbar_layout, 5);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.empty_area, 6);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.top_bar, 7);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_banner, 8);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.rv_list, 9);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.fab_add, 10);
  }

  public long mDirtyFlags = -1L;

  public FragmentNovelListBindingImpl(@NonNull View root) {
    // Size 11 covers slots 0 to 10.
    this(root, ViewDataBinding.mapBindings(root, 11, sViewsWithIds));
  }
  private FragmentNovelListBindingImpl(View root, Object[] bindings) {
    // emptyArea, infoArea, subToolbarLayout and updateInfoArea are cast to View, so any view type
    // in slots 6, 4, 5 and 3 passes.
    super(root
        , (android.view.View) bindings[6]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.view.View) bindings[5]
        , (com.google.android.material.appbar.AppBarLayout) bindings[7]
        , (android.view.View) bindings[3]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]).setTag(null);
    ((android.widget.LinearLayout) bindings[2]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Set to 2 rather than 1; hasPendingBindings and executeBindings only care whether the
        // value is non-zero.
        mDirtyFlags = 2;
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
