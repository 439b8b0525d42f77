/*
 * Builds a DialogReformatBinding from an inflated dialog_reformat tree. The static table gives
 * each of six view ids a slot, mapBindings fills a seven-slot array from the tree, and the private
 * constructor casts the slots to view types and passes them to the base class. Binding state is a
 * single dirty flag: the constructor sets it and executeBindings clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fentafen.novewrite.R;

public class DialogReformatBindingImpl extends DialogReformatBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.chip_group, 2);
        sViewsWithIds.put(R.id.chk_autospace, 3);
        sViewsWithIds.put(R.id.chk_kantan, 4);
        sViewsWithIds.put(R.id.chk_threepoint, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
    }

    public DialogReformatBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 7, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogReformatBindingImpl(View root, Object[] bindings) {
        // The base constructor takes its views in its own parameter order, not slot order: slot 6
        // (btn_save) goes first, then slots 3, 4 and 5 for the chips and slot 1 for the label.
        super(root
            , (AppCompatButton) bindings[6]
            , (Chip) bindings[3]
            , (Chip) bindings[4]
            , (Chip) bindings[5]
            , (TextView) bindings[1]
            );
        ChipGroup chipGroup = (ChipGroup) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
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
