/*
 * Builds the photo-row binding: mapBindings places the two ids from the static table in slots 1
 * and 2 and the root in slot 0. The constructor hands the button and image up, keeps the root as a
 * field and requests a rebind.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemDocumentPhotoBindingImpl extends ListItemDocumentPhotoBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_imageview, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
    }
    public long mDirtyFlags = -1L;
    /**
     * The root FrameLayout from slot 0 is kept here because the parent has no field for it.
     */
    public final android.widget.FrameLayout mboundView0;

    public ListItemDocumentPhotoBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemDocumentPhotoBindingImpl(View root, Object[] bindings) {
        // Slot 2 (btn_delete) precedes slot 1 because the parent takes the button first.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // The binding stays dirty until the scheduled executeBindings resets the flag to
                // 0.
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
