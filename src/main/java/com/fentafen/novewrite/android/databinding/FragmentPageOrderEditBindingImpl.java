/*
 * Builds the order-edit binding on an inflated root. mapBindings fills four slots: the outer
 * LinearLayout at 0 and sub_toolbar_layout, btn_order and rv_list at 1 to 3. The private
 * constructor casts slots 2 and 3 into the base fields. It then sets one dirty bit and requests a
 * rebind, and executeBindings only clears that bit.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.SubToolbarLayout;

public class FragmentPageOrderEditBindingImpl extends FragmentPageOrderEditBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // sub_toolbar_layout is mapped so its view is found and cast to SubToolbarLayout, though
        // no field keeps it.
        sViewsWithIds.put(R.id.sub_toolbar_layout, 1);
        sViewsWithIds.put(R.id.btn_order, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
    }

    public FragmentPageOrderEditBindingImpl(@NonNull View root) {
        // 4 is slot 0 plus mapped indexes 1 to 3.
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private FragmentPageOrderEditBindingImpl(View root, Object[] bindings) {
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // view with an id that has no field of its own
        SubToolbarLayout subToolbarLayout = (SubToolbarLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Until this scheduled rebind runs, hasPendingBindings returns true.
        requestRebind();
    }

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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
