/*
 * Binds the default diff layout, which has both copy buttons: eighteen ids map to slots 1 to 18.
 * The constructor casts each slot into the base fields and keeps the root FrameLayout as
 * rootLayout, then requests one empty binding pass.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentPageHistoryDiffBindingImpl extends FragmentPageHistoryDiffBinding  {

  /**
   * Slots follow the top pane and then the bottom pane, each in the order header, copy, apply,
   * name, list, up arrow, down arrow. The progress views take slots 17 and 18.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.ll_diff, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_diff_none, 2);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_top_header, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_copy_top, 4);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_apply_top, 5);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_top_name, 6);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.scroll_top, 7);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_top_arrow_up, 8);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_top_arrow_down, 9);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_bottom_header, 10);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_copy_bottom, 11);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_apply_bottom, 12);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_bottom_name, 13);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.scroll_bottom, 14);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_bottom_arrow_up, 15);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_bottom_arrow_down, 16);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.fl_progress, 17);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.progress, 18);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public long mDirtyFlags = -1L;

  public FragmentPageHistoryDiffBindingImpl(@NonNull View root) {
    // Size 19 covers the root in slot 0 and slots 1 to 18 from the table.
    this(root, ViewDataBinding.mapBindings(root, 19, sViewsWithIds));
  }
  private FragmentPageHistoryDiffBindingImpl(View root, Object[] bindings) {
    // Arguments follow the base constructor's order, so the slots jump about: applyBottomButton
    // takes 12 and applyTopButton takes 5. Any edit to either the table or the constructor must
    // keep the two in step.
    super(root
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[12]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton) bindings[11]
        , (com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[1]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[18]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    // The root stays reachable here as a typed FrameLayout, in addition to the base fields.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root, leaving the view's plain tag free for
    // other code.
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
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
        // Only resets the flag, because there are no variables or expressions to apply.
        mDirtyFlags = 0;
    }
  }
}
