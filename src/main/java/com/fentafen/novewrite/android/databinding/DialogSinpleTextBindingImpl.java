/*
 * Turns an inflated dialog_sinple_text tree into a DialogSinpleTextBinding. Three ids take slots 1
 * to 3 of a four-slot array, and the constructor casts them and passes them to the base class. A
 * dirty flag set to 1 stays non-zero until executeBindings clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class DialogSinpleTextBindingImpl extends DialogSinpleTextBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
    }

    public DialogSinpleTextBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSinpleTextBindingImpl(View root, Object[] bindings) {
        // The base order is close button, content, label, so the slots are passed as 3, 2, 1.
        super(root
            , (AppCompatButton) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests the first binding pass, whose only effect here is to reset the flag to 0.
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
