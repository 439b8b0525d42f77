/*
 * Creates the plot item binding. mapBindings scans the root once and fills a three-slot array, and
 * the private constructor casts each slot to the type the parent's fields expect. It keeps the
 * root frame in its own field and marks the binding dirty once. Because no variables exist, a
 * later executeBindings only clears that mark.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemPlotItemBindingImpl extends ListItemPlotItemBinding {

    /**
     * et_plot goes to slot 1 and ib_delete_plot to slot 2, matching the casts passed to the parent
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_plot, 1);
        sViewsWithIds.put(R.id.ib_delete_plot, 2);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public ListItemPlotItemBindingImpl(View root) {
        // Three slots: the root at 0 plus the two mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemPlotItemBindingImpl(View root, Object[] bindings) {
        super(root
            , (EditText) bindings[1]
            , (AppCompatImageButton) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Replaces the -1 from the field declaration, which runs only after super returns,
            // with 1, meaning one rebind is pending.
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
