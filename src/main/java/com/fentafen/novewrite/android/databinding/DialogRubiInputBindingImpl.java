/*
 * Builds a DialogRubiInputBinding from an inflated dialog_rubi_input tree. Seven view ids map to
 * array slots 1 to 7, mapBindings fills an eight-slot array, and the private constructor casts
 * each slot and passes it to the base class. A single dirty flag, set to 1 at construction,
 * records that the scheduled first rebind has not run yet.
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
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public class DialogRubiInputBindingImpl extends DialogRubiInputBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.tv_section_1, 2);
        sViewsWithIds.put(R.id.et_content, 3);
        sViewsWithIds.put(R.id.tv_section_2, 4);
        sViewsWithIds.put(R.id.et_rubi, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
    }

    public DialogRubiInputBindingImpl(View root) {
        // 8 slots: the root at 0 plus the seven ids in the table. An id the layout lacks leaves
        // its slot null.
        this(root, ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogRubiInputBindingImpl(View root, Object[] bindings) {
        // Slot order differs from parameter order: btnCancel is slot 6 and btnSave slot 7, while
        // the two section arrows are slots 2 and 4. A view of another type at a slot fails its
        // cast with ClassCastException.
        super(root
            , (AppCompatButton) bindings[6]
            , (AppCompatButton) bindings[7]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (TextView) bindings[1]
            , (CustomTextArrow) bindings[2]
            , (CustomTextArrow) bindings[4]
            );
        ((LinearLayout) bindings[0]).setTag(null);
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
