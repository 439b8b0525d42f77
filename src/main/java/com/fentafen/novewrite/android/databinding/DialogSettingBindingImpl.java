/*
 * Builds a DialogSettingBinding from an inflated dialog_setting tree. Four ids map to slots 1 to 4
 * of a five-slot array, the private constructor casts them and passes them on, and a single dirty
 * flag tracks the first rebind.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public class DialogSettingBindingImpl extends DialogSettingBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_save, 4);
    }

    public DialogSettingBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSettingBindingImpl(View root, Object[] bindings) {
        // The base parameters come in the order cancel, save, list, label, which is slots 3, 4, 2,
        // 1.
        super(root
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings. Until it runs, hasPendingBindings returns true because the flag
        // is 1.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flag under the same lock as its writers, so a clear made by executeBindings on
        // another thread is seen here.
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
