/*
 * Binds the wide landscape diff layout, which has no copy buttons: sixteen ids map to slots 1 to
 * 16. The constructor passes null for both copy buttons, casts the rest and keeps the root
 * FrameLayout as rootLayout. It then requests one empty binding pass.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentPageHistoryDiffBindingW600dpLandImpl extends FragmentPageHistoryDiffBinding  {

  /**
   * Uses the same pane order as the default table without the copy entries, so every later slot
   * shifts. For example, btn_apply_top is 4 here, not 5, and the progress views land on 15 and 16.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.ll_diff, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_diff_none, 2);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_top_header, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_apply_top, 4);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_top_name, 5);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.scroll_top, 6);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_top_arrow_up, 7);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_top_arrow_down, 8);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_bottom_header, 9);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_apply_bottom, 10);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_bottom_name, 11);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.scroll_bottom, 12);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_bottom_arrow_up, 13);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_bottom_arrow_down, 14);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.fl_progress, 15);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.progress, 16);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public long mDirtyFlags = -1L;

  public FragmentPageHistoryDiffBindingW600dpLandImpl(@NonNull View root) {
    // Size 17 covers slot 0 for the root plus slots 1 to 16.
    this(root, ViewDataBinding.mapBindings(root, 17, sViewsWithIds));
  }
  private FragmentPageHistoryDiffBindingW600dpLandImpl(View root, Object[] bindings) {
    // The slot numbers differ from the default binding, so copying them across would cast the
    // wrong views. The two null arguments fill copyBottomButton and copyTopButton.
    super(root
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[10]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton) null
        , (com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton) null
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[1]
        , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Slot 0 is the root, held as a FrameLayout, as in the default variant.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized(this) {
        // A non-zero flag makes hasPendingBindings report true until the requested pass clears it.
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
    // No fields are observed, so changes never schedule a rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole pass, as this binding has no variables.
        mDirtyFlags = 0;
    }
  }
}
