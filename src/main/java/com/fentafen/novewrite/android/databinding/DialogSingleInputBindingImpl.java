/*
 * Creates a DialogSingleInputBinding from an inflated dialog_single_input tree. The id table
 * assigns four views to slots 1 to 4, mapBindings fills a five-slot array, and the private
 * constructor casts the views and forwards them to the base class. The only binding work is
 * clearing a dirty flag, since the layout has no observed fields.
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

public class DialogSingleInputBindingImpl extends DialogSingleInputBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
    }

    public DialogSingleInputBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSingleInputBindingImpl(View root, Object[] bindings) {
        // Slot 3 is cancel and slot 4 is save, yet the base wants cancel, save, text field (slot
        // 2) and label (slot 1) in that order.
        super(root
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so the view can be mapped back to it.
        setRootTag(root);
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
