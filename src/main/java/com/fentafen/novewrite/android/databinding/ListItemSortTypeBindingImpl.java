/*
 * Creates the sort option row binding. mapBindings scans the root into a three-slot array, and the
 * constructor passes slot 2 as the check image and slot 1 as the title. The root layout's tag is
 * replaced by this binding. One rebind is requested at construction, and executeBindings only
 * clears the flag that hasPendingBindings reads.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public class ListItemSortTypeBindingImpl extends ListItemSortTypeBinding {

    /**
     * tv_title takes slot 1 and iv_check slot 2; the parent receives them in the reverse order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_check, 2);
    }

    public ListItemSortTypeBindingImpl(View root) {
        // Three slots: the root plus the two mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemSortTypeBindingImpl(View root, Object[] bindings) {
        super(root
            , (AccentImageView) bindings[2]
            , (CustomTextArrow) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        synchronized(this) {
            // Runs after the -1 field initializer, so the flag ends at 1.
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
