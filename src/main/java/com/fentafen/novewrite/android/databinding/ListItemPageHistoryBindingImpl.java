/*
 * Builds the binding for a page-history list row. The public constructor walks the inflated view
 * tree once with mapBindings, and the id table puts each view it finds into a numbered slot. The
 * private constructor then passes those slots to the parent binding's fields. The row declares no
 * variables, so the dirty flag is its only state: construction marks it dirty and requests a
 * rebind, and executeBindings just clears the flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonSmall;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public class ListItemPageHistoryBindingImpl extends ListItemPageHistoryBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * 13 ids fill slots 1 to 13.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clip, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.border, 4);
        sViewsWithIds.put(R.id.iv_file, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.tv_updatedate_title, 8);
        sViewsWithIds.put(R.id.tv_updatedate, 9);
        sViewsWithIds.put(R.id.tv_updatedate_diff, 10);
        sViewsWithIds.put(R.id.btn_diff_latest, 11);
        sViewsWithIds.put(R.id.btn_before_diff, 12);
        sViewsWithIds.put(R.id.btn_delete, 13);
    }

    public ListItemPageHistoryBindingImpl(View root) {
        // The size 14 is the root slot plus the 13 mapped ids, so it must stay one above the
        // highest slot in the table.
        this(root, ViewDataBinding.mapBindings(root, 14, sViewsWithIds));
    }
    private ListItemPageHistoryBindingImpl(View root, Object[] bindings) {
        // Slots are passed in the parent constructor's argument order, not in slot order. For
        // example, slot 4 (border) goes first, slot 12 (btn_before_diff) second and slot 13
        // (btn_delete) third.
        super(root
            , (View) bindings[4]
            , (CustomButtonSmall) bindings[12]
            , (AppCompatImageButton) bindings[13]
            , (CustomButtonSmall) bindings[11]
            , (AccentImageView) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        Barrier barrier = (Barrier) bindings[3];
        CustomTextArrow tvUpdatedateTitle = (CustomTextArrow) bindings[8];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding as the root view's tag so it can be looked up again from the view.
        setRootTag(root);
        synchronized(this) {
            // Field initializers run after super returns, so the -1 set at the declaration is
            // replaced here by 1. That leaves one pending bind until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public long mDirtyFlags = -1L;
    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so a rebind only resets the flag to 0 under the
        // same lock that hasPendingBindings reads.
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
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

}
