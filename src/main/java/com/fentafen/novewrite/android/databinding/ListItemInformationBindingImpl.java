/*
 * Builds the information-row binding around an inflated LinearLayout: mapBindings fills slots 1 to
 * 3 from the static table, and the three text views go to the parent. A dirty flag held under the
 * instance lock records whether the first requested rebind has run.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemInformationBindingImpl extends ListItemInformationBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_message, 3);
    }
    public long mDirtyFlags = -1L;

    public ListItemInformationBindingImpl(View root) {
        // 4 slots: the three ids plus the root at slot 0.
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private ListItemInformationBindingImpl(View root, Object[] bindings) {
        // The parent's order is date, message, title, so slots 2, 3 and 1 are passed in that
        // order.
        super(root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Set before requestRebind so hasPendingBindings is true until executeBindings
                // clears it.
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
