/*
 * Fills FragmentBackupRestoreBinding from an inflated NestedScrollView root. mapBindings puts
 * btn_backup, btn_restore and rv_list into slots 1 to 3 of a 4-slot array, and the private
 * constructor casts those slots into the abstract class's fields. With no data expressions, a
 * rebind only clears dirtyFlags.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public class FragmentBackupRestoreBindingImpl extends FragmentBackupRestoreBinding  {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btn_backup, 1);
        viewIds.put(R.id.btn_restore, 2);
        viewIds.put(R.id.rv_list, 3);
    }

    /**
     * Holds -1 until the constructor sets it to 1, which marks the first bind as pending.
     */
    public long dirtyFlags = -1L;

    public FragmentBackupRestoreBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 4, FragmentBackupRestoreBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentBackupRestoreBindingImpl(View view, Object[] bindings) {
        // Slots 1 to 3 match the viewIds entries. Slot 0, cast to NestedScrollView below, is the
        // root and only has its tag cleared before setRootTag links it to this binding.
        super(view, (CustomButtonBig) bindings[1], (CustomButtonBig) bindings[2], (RecyclerView) bindings[3]);
        ((NestedScrollView) bindings[0]).setTag(null);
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
     * Returns true from construction until the first executeBindings resets dirtyFlags to 0.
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
