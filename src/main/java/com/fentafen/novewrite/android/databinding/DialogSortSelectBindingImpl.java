/*
 * Builds a DialogSortSelectBinding from an inflated dialog_sort_select tree. Five ids map to slots
 * 1 to 5 of a six-slot array, and the private constructor casts the header, the icons and the list
 * and passes them to the base class. The label at slot 2 is cast but has no field in the base. A
 * dirty flag, 1 after construction and 0 after executeBindings, drives hasPendingBindings.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public class DialogSortSelectBindingImpl extends DialogSortSelectBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 1);
        sViewsWithIds.put(R.id.tv_label, 2);
        sViewsWithIds.put(R.id.iv_desc, 3);
        sViewsWithIds.put(R.id.iv_asc, 4);
        sViewsWithIds.put(R.id.rv_list, 5);
    }

    public DialogSortSelectBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSortSelectBindingImpl(View root, Object[] bindings) {
        // The base order is ivAsc, ivDesc, header, list, which reads slots 4, 3, 1, 5. Asc and
        // desc sit in reverse order in the table.
        super(root
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[5]
            );
        TextView tvLabel = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
