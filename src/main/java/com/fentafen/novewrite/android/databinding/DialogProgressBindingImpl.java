/*
 * Binds the progress dialog's layout to a DialogProgressBinding. The static table maps two view
 * ids to array slots. The constructor walks the inflated tree into that array and passes the
 * progress indicator and the message text to the base class. No values are bound, so the
 * dirty-flag methods only record whether the first requested rebind has run yet.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fentafen.novewrite.R;

public class DialogProgressBindingImpl extends DialogProgressBinding {

    /**
     * Keys are view ids and values are slots in the array built by mapBindings. Slot 0 belongs to
     * the root, so the mapped slots start at 1.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
    }

    public DialogProgressBindingImpl(View root) {
        // 3 is the array size: the root plus the two mapped views.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogProgressBindingImpl(View root, Object[] bindings) {
        super(root
            , (CircularProgressIndicator) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag set just above back to 0.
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
