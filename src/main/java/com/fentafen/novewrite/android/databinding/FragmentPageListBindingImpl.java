/*
 * Builds the page list binding on an inflated root. mapBindings fills a 19-slot array: the 17 ids
 * in sViewsWithIds land at indexes 2 to 18, and two ConstraintLayouts occupy slots 0 and 1. The
 * private constructor casts 13 slots into the base fields and four more into locals, clears the
 * two layouts' tags and records itself on root. One dirty bit set at construction stays until the
 * rebind it requests runs executeBindings, which clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonArrow;

public class FragmentPageListBindingImpl extends FragmentPageListBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // btn_import, btn_export, iv_empty and not_empty_area are mapped even though the base
        // class has no field for them, so their views are still located and their types are
        // checked by the casts below.
        sViewsWithIds.put(R.id.sub_toolbar_layout, 2);
        sViewsWithIds.put(R.id.not_empty_area, 3);
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.btn_sort_original, 5);
        sViewsWithIds.put(R.id.btn_import, 6);
        sViewsWithIds.put(R.id.btn_export, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
        sViewsWithIds.put(R.id.checkmode, 9);
        sViewsWithIds.put(R.id.btn_move_folder_list, 10);
        sViewsWithIds.put(R.id.btn_delete_list, 11);
        sViewsWithIds.put(R.id.btn_finish_checkmode, 12);
        sViewsWithIds.put(R.id.empty_area, 13);
        sViewsWithIds.put(R.id.empty_bg, 14);
        sViewsWithIds.put(R.id.iv_empty, 15);
        sViewsWithIds.put(R.id.add_new, 16);
        sViewsWithIds.put(R.id.btn_import_first, 17);
        sViewsWithIds.put(R.id.fab_add, 18);
    }

    public FragmentPageListBindingImpl(@NonNull View root) {
        // 19 covers slots 0 and 1 plus mapped indexes 2 to 18; each index in sViewsWithIds must
        // stay below it.
        this(root, ViewDataBinding.mapBindings(root, 19, sViewsWithIds));
    }
    private FragmentPageListBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: addNew is slot 16 and topBar
        // is slot 4.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (com.leinardi.android.speeddial.SpeedDialView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            );
        // views with ids that have no field of their own
        CustomButtonArrow btnExport = (CustomButtonArrow) bindings[7];
        CustomButtonArrow btnImport = (CustomButtonArrow) bindings[6];
        ImageView ivEmpty = (ImageView) bindings[15];
        // The cast requires a CoordinatorLayout at not_empty_area; any other type throws
        // ClassCastException here.
        CoordinatorLayout notEmptyArea = (CoordinatorLayout) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Marks one pending bit so hasPendingBindings reports true until the rebind runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Always returns false, because nothing observable is registered.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
