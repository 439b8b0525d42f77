/*
 * Binds the login layout: seven view ids map to slots 1 to 7, and the constructor casts them into
 * the base fields. The dirty flag then marks one pending pass, which executeBindings clears.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_open_web, 1);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_login, 2);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_login_info, 3);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_sync, 4);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_sync_all, 5);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_logout, 6);
    sViewsWithIds.put(com.fentafen.novewrite.R.id.btn_leave, 7);
  }

  public long mDirtyFlags = -1L;

  public FragmentLoginBindingImpl(@NonNull View root) {
    this(root, ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
  }
  private FragmentLoginBindingImpl(View root, Object[] bindings) {
    // Arguments go in the base constructor's order, not slot order; for example, leaveButton takes
    // slot 7 from btn_leave and loginButton takes slot 2 from btn_login. openWebButton, syncButton
    // and syncAllButton share one type, so only the slot numbers keep them apart.
    super(root
        , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[2]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline) bindings[6]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[1]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[4]
        , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Non-zero, so hasPendingBindings reports true until the pass requested next has run.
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
    // Nothing is observed, so every change is ignored.
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
