/*
 * Builds the novel-row binding around an inflated CardView. mapBindings resolves the nineteen ids
 * in the static table into slots 1 to 19, with the root in slot 0. The constructor casts the slots
 * the parent needs to their widget types and passes them in the parent's parameter order. After
 * tagging the root it marks itself dirty and requests a rebind; executeBindings only clears that
 * flag, which hasPendingBindings reads, both under the instance lock.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemNovelBindingImpl extends ListItemNovelBinding  {

    /**
     * The constructor below reads slots by these numbers, so reordering an entry here without
     * updating it would hand the parent the wrong view or a failing cast.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.mark_completed, 2);
        sViewsWithIds.put(R.id.tv_site_type, 3);
        sViewsWithIds.put(R.id.tv_sasie, 4);
        sViewsWithIds.put(R.id.tv_ruby, 5);
        sViewsWithIds.put(R.id.tv_update_tag, 6);
        sViewsWithIds.put(R.id.tv_update, 7);
        sViewsWithIds.put(R.id.tv_create_tag, 8);
        sViewsWithIds.put(R.id.tv_create, 9);
        sViewsWithIds.put(R.id.border, 10);
        sViewsWithIds.put(R.id.btn_menu, 11);
        sViewsWithIds.put(R.id.updateFlow, 12);
        sViewsWithIds.put(R.id.createFlow, 13);
        sViewsWithIds.put(R.id.siteTypeFlow, 14);
        sViewsWithIds.put(R.id.btn_menu_area, 15);
        sViewsWithIds.put(R.id.btn_copy, 16);
        sViewsWithIds.put(R.id.btn_edit, 17);
        sViewsWithIds.put(R.id.btn_delete, 18);
        sViewsWithIds.put(R.id.btn_complete, 19);
    }
    public long mDirtyFlags = -1L;

    public ListItemNovelBindingImpl(View root) {
        // 20 slots: the nineteen ids plus the root at slot 0.
        this(root, ViewDataBinding.mapBindings(root, 20, sViewsWithIds));
    }
    private ListItemNovelBindingImpl(View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 10 (border) goes first, slot 19
        // (btn_complete) second, and slot 1 (title) tenth.
        super(root
            , (android.view.View) bindings[10]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle) bindings[19]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonArrow) bindings[16]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle) bindings[18]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonSmall) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[13]
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[12]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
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
