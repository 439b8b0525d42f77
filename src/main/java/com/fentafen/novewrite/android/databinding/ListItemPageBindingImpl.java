/*
 * Builds the page-row binding around an inflated CardView: mapBindings resolves the seventeen ids
 * in the static table into slots 1 to 17, and the root sits in slot 0. The constructor passes the
 * cast slots up in the parent's parameter order. It then tags the root, marks itself dirty and
 * requests a rebind; executeBindings only clears that flag, which hasPendingBindings reads, and
 * both hold the instance lock.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemPageBindingImpl extends ListItemPageBinding  {

    /**
     * The constructor reads slots by these numbers, so changing an entry here without changing the
     * matching index below hands the parent the wrong view or fails a cast.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.secondary_parent, 1);
        sViewsWithIds.put(R.id.clip, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.btn_menu, 4);
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(R.id.border, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.tv_updatedate_title, 8);
        sViewsWithIds.put(R.id.tv_updatedate, 9);
        sViewsWithIds.put(R.id.btn_edit, 10);
        sViewsWithIds.put(R.id.btn_folder_move, 11);
        sViewsWithIds.put(R.id.btn_delete, 12);
        sViewsWithIds.put(R.id.btn_preview, 13);
        sViewsWithIds.put(R.id.btn_ruby, 14);
        sViewsWithIds.put(R.id.btn_share, 15);
        sViewsWithIds.put(R.id.menu_group, 16);
        sViewsWithIds.put(R.id.menu_page_group, 17);
    }
    public long mDirtyFlags = -1L;

    public ListItemPageBindingImpl(View root) {
        // 18 slots: the seventeen ids plus the root at slot 0.
        this(root, ViewDataBinding.mapBindings(root, 18, sViewsWithIds));
    }
    private ListItemPageBindingImpl(View root, Object[] bindings) {
        // Slot 6 (border) goes first and slot 12 (btn_delete) second; secondary_parent, in slot 1,
        // is only the twelfth argument.
        super(root
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[10]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[13]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[14]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[15]
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.fentafen.novewrite.android.ui.customview.CustomTextArrow) bindings[8]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be found from that view later.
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
