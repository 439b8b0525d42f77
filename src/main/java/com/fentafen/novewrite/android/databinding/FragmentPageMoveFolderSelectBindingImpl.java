/*
 * Builds the move-folder select binding. mapBindings fills a 4-slot array with the outer
 * LinearLayout at 0 and the three mapped views at 1 to 3, and the private constructor casts these
 * into the base fields. A single dirty bit set at construction is cleared by the executeBindings
 * that requestRebind schedules.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentPageMoveFolderSelectBindingImpl extends FragmentPageMoveFolderSelectBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is taken by the outer LinearLayout, so mapped ids start at 1.
        sViewsWithIds.put(R.id.sp_novel, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
    }

    public FragmentPageMoveFolderSelectBindingImpl(@NonNull View root) {
        // 4 is slot 0 plus mapped indexes 1 to 3.
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private FragmentPageMoveFolderSelectBindingImpl(View root, Object[] bindings) {
        // Order follows the base constructor: btnSave is slot 3, rvList slot 2 and spNovel slot 1.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
            // Returns true while any bit remains, for example the 0x1 left by the constructor.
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
