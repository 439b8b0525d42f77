/*
 * Builds the multi-choice row binding from an inflated LinearLayout: mapBindings puts rb_chk in
 * slot 1 and tv_title in slot 2, and the constructor passes them up in that same order. It then
 * marks itself dirty and requests a rebind, which executeBindings answers by clearing the flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemMultiChoiceBindingImpl extends ListItemMultiChoiceBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rb_chk, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }
    public long mDirtyFlags = -1L;

    public ListItemMultiChoiceBindingImpl(View root) {
        // Size 3 covers the root at slot 0 and the two ids.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemMultiChoiceBindingImpl(View root, Object[] bindings) {
        super(root
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Guarded by the same lock that hasPendingBindings and executeBindings take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Nothing is bound, so only the pending flag is cleared.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields are bound.
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
