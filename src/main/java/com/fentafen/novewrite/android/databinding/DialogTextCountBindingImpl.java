/*
 * Wires the views of a LinearLayout-rooted dialog layout into DialogTextCountBinding. The static
 * viewIds table tells ViewDataBinding.mapBindings which array slot each resource id lands in, and
 * the private constructor casts those slots into the super constructor. The layout binds no data
 * values, so executeBindings only clears dirtyFlags and onFieldChange ignores every change.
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

public class DialogTextCountBindingImpl extends DialogTextCountBinding  {

    /**
     * Maps each view id to its slot in the 9-slot array from mapBindings. Slot 0 has no entry
     * here; the constructor reads it as the root LinearLayout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_label, 1);
        viewIds.put(R.id.chip_group, 2);
        viewIds.put(R.id.chk_tag, 3);
        viewIds.put(R.id.chk_return, 4);
        viewIds.put(R.id.chk_half_space, 5);
        viewIds.put(R.id.chk_space, 6);
        viewIds.put(R.id.tv_count_text, 7);
        viewIds.put(R.id.btn_save, 8);
    }

    /**
     * A nonzero value means a rebind is pending. The -1 lasts only until the constructor replaces
     * it with 1.
     */
    public long dirtyFlags = -1L;

    public DialogTextCountBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 9, DialogTextCountBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private DialogTextCountBindingImpl(View view, Object[] bindings) {
        super(view, (AppCompatButton) bindings[8], (ChipGroup) bindings[2], (Chip) bindings[5], (Chip) bindings[4],
                (Chip) bindings[6], (Chip) bindings[3], (TextView) bindings[7], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules the first executeBindings, which does nothing but reset dirtyFlags to 0, after
        // which hasPendingBindings returns false.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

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
