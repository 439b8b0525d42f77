/*
 * Gives typed access to the views of a backup-file row: mapBindings fills slots from the static id
 * table, and the constructor passes those views up and requests a rebind. The only state is a
 * dirty flag shared by the three overrides, which is read and written under the instance lock.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemBackupFileBindingImpl extends ListItemBackupFileBinding  {

    /**
     * Slot 0 of the bindings array is the root, so the five ids take slots 1 to 5 and mapBindings
     * is asked for 6.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_restore, 1);
        sViewsWithIds.put(R.id.btn_share, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
    }
    public long mDirtyFlags = -1L;

    public ListItemBackupFileBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }
    private ListItemBackupFileBindingImpl(View root, Object[] bindings) {
        // Views go in the parent's parameter order rather than slot order, so slot 3 (btn_delete)
        // is passed before slots 1 and 2.
        super(root
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Setting the flag before requestRebind makes hasPendingBindings answer true until
                // the scheduled executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Nothing is bound, so only the pending flag is cleared.
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Reports whether a rebind is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observable fields are bound.
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
