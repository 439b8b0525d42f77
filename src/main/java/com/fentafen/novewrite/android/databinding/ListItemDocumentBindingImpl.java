/*
 * Builds the document-row binding from an inflated view: mapBindings resolves the ten ids in the
 * static table into slots, and the constructor casts the needed slots to their view types and
 * passes them up. It then marks itself dirty and requests a rebind. executeBindings has nothing to
 * apply and only clears that flag, which hasPendingBindings reads; both touch the flag under the
 * instance lock.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemDocumentBindingImpl extends ListItemDocumentBinding  {

    /**
     * Slots run 1 to 10 in this table and slot 0 is the root, which is why mapBindings is asked
     * for 11.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clip, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.border, 4);
        sViewsWithIds.put(R.id.iv_image, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.tv_updatedate_title, 7);
        sViewsWithIds.put(R.id.tv_updatedate, 8);
        sViewsWithIds.put(R.id.btn_edit, 9);
        sViewsWithIds.put(R.id.btn_delete, 10);
    }
    public long mDirtyFlags = -1L;

    public ListItemDocumentBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 11, sViewsWithIds));
    }
    private ListItemDocumentBindingImpl(View root, Object[] bindings) {
        // Order follows the parent's parameters, not the slots: slot 4 (border) comes first, then
        // 10 (btn_delete) and 9 (btn_edit).
        super(root
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // The flag is set before requestRebind so a pending rebind is visible right away.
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
