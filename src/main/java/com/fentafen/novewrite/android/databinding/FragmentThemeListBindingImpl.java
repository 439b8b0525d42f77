/*
 * Binds a layout whose only tracked view is its root ConstraintLayout. mapBindings gets a size of
 * 1 and no id table, so the array holds only slot 0. Construction tags the root and queues one
 * empty pass tracked by the dirty flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentThemeListBindingImpl extends FragmentThemeListBinding {

    public FragmentThemeListBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 1, null));
    }
    private FragmentThemeListBindingImpl(View root, Object[] bindings) {
        // Passes no component and zero observable fields through the parent's general constructor.
        super(null, root, 0
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues the single pass, which only clears the dirty flag.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
