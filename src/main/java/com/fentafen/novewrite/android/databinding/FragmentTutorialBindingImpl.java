/*
 * Resolves the tutorial buttons through a five-slot array and hands them to the parent
 * constructor. It then tags the root and queues an empty first pass, which the dirty flag tracks
 * until executeBindings clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentTutorialBindingImpl extends FragmentTutorialBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order differs from argument order. For example, btn_terms is slot 1 but is the last
        // constructor argument, while btn_policy at slot 2 is the first.
        sViewsWithIds.put(R.id.btn_terms, 1);
        sViewsWithIds.put(R.id.btn_policy, 2);
        sViewsWithIds.put(R.id.btn_start, 3);
        sViewsWithIds.put(R.id.btn_premium, 4);
    }

    public FragmentTutorialBindingImpl(View root) {
        // Five slots: the root ScrollView at 0 plus the four buttons at 1 to 4.
        this(root, ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
    }
    private FragmentTutorialBindingImpl(View root, Object[] bindings) {
        super(root
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // One pending bit replaces the all-ones value left by field initialization.
                mDirtyFlags = 0x1L;
        }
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
