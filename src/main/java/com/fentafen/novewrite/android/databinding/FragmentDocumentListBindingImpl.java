/*
 * Builds FragmentDocumentListBinding from an inflated layout. mapBindings returns 8 slots; the
 * constructor hands slots 2, 3, 4, 6 and 7 to the abstract class and clears the tags of the
 * ConstraintLayouts in slots 0 and 1. No data is bound, so a rebind only zeroes dirtyFlags.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fentafen.novewrite.R;

public class FragmentDocumentListBindingImpl extends FragmentDocumentListBinding  {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slots 0 and 1 have no entry here; the constructor reads both as ConstraintLayouts.
        viewIds.put(R.id.sub_toolbar_layout, 2);
        viewIds.put(R.id.empty_area, 3);
        viewIds.put(R.id.not_empty_area, 4);
        viewIds.put(R.id.top_bar, 5);
        viewIds.put(R.id.rv_list, 6);
        viewIds.put(R.id.fab_add, 7);
    }

    public long dirtyFlags = -1L;

    public FragmentDocumentListBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, FragmentDocumentListBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentDocumentListBindingImpl(View view, Object[] bindings) {
        // emptyArea and subToolbarLayout arrive as plain Views, so callers need a cast to reach
        // anything beyond View methods.
        super(view, (View) bindings[3], (FloatingActionButton) bindings[7], (CoordinatorLayout) bindings[4],
                (RecyclerView) bindings[6], (View) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * Reports pending work until the first executeBindings after construction clears the flag.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags==0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
