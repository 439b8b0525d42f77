/*
 * Binds the leave-cloud layout by mapping its two ids to slots and casting those slots into the
 * base fields. It then runs one empty binding pass after construction.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentLeaveCloudBindingImpl extends FragmentLeaveCloudBinding  {

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.chk_confirm, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_leave, 2);
  }

  public long mDirtyFlags = -1L;

  public FragmentLeaveCloudBindingImpl(@NonNull View root) {
    // Size 3 covers the root in slot 0, the check box in slot 1 and the button in slot 2.
    this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
  }
  private FragmentLeaveCloudBindingImpl(View root, Object[] bindings) {
    // Arguments follow the base constructor, which takes the button before the check box, so slot
    // 2 comes first even though the table lists it second.
    super(root
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[2]
        , (android.widget.CheckBox) bindings[1]
        );
    ((android.widget.ScrollView) bindings[0]).setTag(null);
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
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
