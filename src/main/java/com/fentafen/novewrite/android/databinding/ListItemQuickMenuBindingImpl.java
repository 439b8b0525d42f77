/*
 * Creates the quick menu row binding. mapBindings scans the root once into a three-slot array, and
 * the constructor casts slot 2 to the image and slot 1 to the text for the parent. The root frame
 * is kept in its own field. A rebind is requested at once, but executeBindings only clears the
 * dirty flag since nothing is bound.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemQuickMenuBindingImpl extends ListItemQuickMenuBinding {

    /**
     * R.id.text fills slot 1 and R.id.iv_image slot 2; the parent receives them in the reverse
     * order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public ListItemQuickMenuBindingImpl(View root) {
        // Three slots: root, text and image.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemQuickMenuBindingImpl(View root, Object[] bindings) {
        super(root
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Runs after the field initializer has set -1, so the flag ends at 1 and
            // hasPendingBindings returns true until executeBindings runs.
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
