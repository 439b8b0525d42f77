/*
 * Builds a DialogSasieInputBinding from an inflated dialog_sasie_input tree by mapping five view
 * ids to slots of a six-slot array and passing the cast views to the base class.
 * hasPendingBindings reports the dirty flag. The constructor sets that flag to 1 before requesting
 * a rebind, and executeBindings resets it to 0.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public class DialogSasieInputBindingImpl extends DialogSasieInputBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.btn_open_mitemin, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
    }

    public DialogSasieInputBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSasieInputBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's order: cancel (slot 4), outlined button (slot
        // 3), save (slot 5), text field (slot 2), label (slot 1).
        super(root
            , (AppCompatButton) bindings[4]
            , (CustomButtonBigOutline) bindings[3]
            , (AppCompatButton) bindings[5]
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The field initializer has already run by this point and set all 64 bits. This narrows
        // the flag to 1, still non-zero, so the pending state holds until executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
