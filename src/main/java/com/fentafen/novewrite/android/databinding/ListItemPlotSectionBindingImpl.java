/*
 * Creates the plot section header binding. mapBindings fills a four-slot array from the id table,
 * and the private constructor passes the slots to the parent in its argument order. The binding
 * then marks itself dirty and requests a rebind. With no variables to bind, executeBindings only
 * clears the flag that hasPendingBindings reports.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemPlotSectionBindingImpl extends ListItemPlotSectionBinding {

    /**
     * Slots 1 to 3 follow the id order here, while slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_section_name, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.btn_expand, 3);
    }

    public ListItemPlotSectionBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private ListItemPlotSectionBindingImpl(View root, Object[] bindings) {
        // Argument order differs from slot order: slot 2 (btn_delete) goes first, slot 3
        // (btn_expand) second and slot 1 (et_section_name) third.
        super(root
            , (AppCompatImageButton) bindings[2]
            , (AppCompatImageButton) bindings[3]
            , (AppCompatEditText) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root after the root's own tag was cleared on the line above.
        setRootTag(root);
        synchronized(this) {
            // Set after the field initializer's -1 has already run, so the value that holds is 1.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public long mDirtyFlags = -1L;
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

}
