/*
 * Locates the quick-menu screen's views through a four-slot array. The root CoordinatorLayout sits
 * at slot 0, and the top bar, add button and list sit at slots 1 to 3. Only slots 2 and 3 become
 * fields; the top bar is only type-checked. Construction tags the root and queues one empty pass,
 * which the dirty flag tracks.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fentafen.novewrite.R;

public class FragmentSettingQuickMenuBindingImpl extends FragmentSettingQuickMenuBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.btn_add, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
    }

    public FragmentSettingQuickMenuBindingImpl(View root) {
        // Size 4 is the root plus the three table entries.
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private FragmentSettingQuickMenuBindingImpl(View root, Object[] bindings) {
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // the top bar has no field; the cast only checks the view type
        AppBarLayout topBar = (AppBarLayout) bindings[1];
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The queued pass only clears the flag, since nothing is bound.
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
        // Always false, because there are no observed fields to report changes.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
