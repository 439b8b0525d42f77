/*
 * Builds the plot list binding on an inflated root. mapBindings fills nine slots, with two
 * ConstraintLayouts at 0 and 1 and the seven mapped ids at 2 to 8. The private constructor casts
 * slots 2 to 8 into the base fields, then clears the two layouts' tags. One dirty bit set during
 * construction stays until the executeBindings scheduled by requestRebind clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentPlotListBindingImpl extends FragmentPlotListBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 hold the ConstraintLayouts, so mapped indexes begin at 2.
        sViewsWithIds.put(R.id.sub_toolbar_layout, 2);
        sViewsWithIds.put(R.id.empty_area, 3);
        sViewsWithIds.put(R.id.not_empty_area, 4);
        sViewsWithIds.put(R.id.top_bar, 5);
        sViewsWithIds.put(R.id.btn_export, 6);
        sViewsWithIds.put(R.id.btn_add_section, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
    }

    public FragmentPlotListBindingImpl(@NonNull View root) {
        // 9 is slots 0 and 1 plus mapped indexes 2 to 8.
        this(root, ViewDataBinding.mapBindings(root, 9, sViewsWithIds));
    }
    private FragmentPlotListBindingImpl(View root, Object[] bindings) {
        // emptyArea (slot 3) and subToolbarLayout (slot 2) are cast only to View, so any view type
        // at those ids is accepted.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[7]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[6]
            , (android.view.View) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        // Returns false for every call, since no observable is registered.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
