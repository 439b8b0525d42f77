/*
 * Creates the quick menu settings row binding. mapBindings walks the root once into a four-slot
 * array, and the slots go to the parent in its argument order. The root layout's tag is cleared
 * and replaced by this binding. The binding starts dirty, and executeBindings only clears that
 * state because the row binds no variables.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemQuickMenuSettingBindingImpl extends ListItemQuickMenuSettingBinding {

    /**
     * label takes slot 1, btn_visible slot 2 and btn_delete slot 3; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.btn_visible, 2);
        sViewsWithIds.put(R.id.btn_delete, 3);
    }

    public ListItemQuickMenuSettingBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private ListItemQuickMenuSettingBindingImpl(View root, Object[] bindings) {
        // Parent order reverses the slots: slot 3 (btn_delete), then slot 2 (btn_visible), then
        // slot 1 (label).
        super(root
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so the view can find it again.
        setRootTag(root);
        synchronized(this) {
            // Field initializers have already set -1 here, so this 1 is the value that remains.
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
