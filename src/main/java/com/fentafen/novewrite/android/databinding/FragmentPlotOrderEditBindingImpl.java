/*
 * Concrete binding for fragment_plot_order_edit that collects views by id into a slot array and
 * hands them to the parent constructor. With nothing to observe, binding only clears the pending
 * flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.SubToolbarLayout;

public class FragmentPlotOrderEditBindingImpl extends FragmentPlotOrderEditBinding {

    /**
     * Maps each view id to its index in the bindings array; index 0 is kept for the layout root.
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.sub_toolbar_layout, 1);
        sparseIntArray.put(R.id.tv_title, 2);
        sparseIntArray.put(R.id.rv_list, 3);
    }

    public FragmentPlotOrderEditBindingImpl(View view) {
        // Four slots: the root plus the three mapped ids.
        this(view, ViewDataBinding.mapBindings(view, 4, viewIdMap));
    }

    private FragmentPlotOrderEditBindingImpl(View view, Object[] bindings) {
        super(view, (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        SubToolbarLayout subToolbarLayout = (SubToolbarLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // A nonzero value makes hasPendingBindings report true until executeBindings runs.
            this.dirtyFlags = 1;
        }
        // Schedules that first executeBindings pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, int fieldId, Object obj) {
        // Nothing is registered, so no field change can dirty this binding.
        return false;
    }
}
