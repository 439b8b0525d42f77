/*
 * Creates the binding for the row closing a plot section. mapBindings fills a two-slot array, and
 * slot 1 becomes the add button handed to the parent. Slot 0, the root frame, is kept in its own
 * field. The constructor marks one pending bind, and executeBindings clears it without touching
 * any view, because the row has no variables.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public class ListItemPlotSectionEndBindingImpl extends ListItemPlotSectionEndBinding {

    /**
     * The one id maps to slot 1; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_add_plot, 1);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public ListItemPlotSectionEndBindingImpl(View root) {
        // Two slots: the root plus btn_add_plot.
        this(root, ViewDataBinding.mapBindings(root, 2, sViewsWithIds));
    }
    private ListItemPlotSectionEndBindingImpl(View root, Object[] bindings) {
        super(root
            , (CustomButtonBig) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag so setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Overrides the declared -1, which is assigned after super returns, so the binding
            // starts with one rebind pending.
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
