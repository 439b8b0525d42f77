// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class DialogPageListSettingBindingImpl extends DialogPageListSettingBinding {

    /**
     * Gives each of the eleven child ids its slot in the mapBindings array, from btn_cancel at 1
     * to tv_description at 11; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
        sViewsWithIds.put(R.id.chk_detail, 3);
        sViewsWithIds.put(R.id.chk_title, 4);
        sViewsWithIds.put(R.id.chk_update, 5);
        sViewsWithIds.put(R.id.sb_grid, 6);
        sViewsWithIds.put(R.id.chk_menu, 7);
        sViewsWithIds.put(R.id.chk_local, 8);
        sViewsWithIds.put(R.id.layout_background, 9);
        sViewsWithIds.put(R.id.tv_grid, 10);
        sViewsWithIds.put(R.id.tv_description, 11);
    }

    /**
     * Dirty bits for pending bindings: -1 at construction, 1 after the constructor body, and 0
     * after executeBindings.
     */
    public long mDirtyFlags = -1L;

    public DialogPageListSettingBindingImpl(View root) {
        // Twelve slots: the highest id slot, 11, plus the root at 0.
        this(root, ViewDataBinding.mapBindings(root, 12, sViewsWithIds));
    }
    private DialogPageListSettingBindingImpl(View root, Object[] bindings) {
        // Each slot is cast to its view type. sb_grid sits at slot 6, between the check boxes,
        // just as it does in the base constructor.
        super(root
            , (AppCompatButton) bindings[1]
            , (AppCompatButton) bindings[2]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[5]
            , (SeekBar) bindings[6]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Clearing the root's plain tag and then calling setRootTag ties this binding to the root
        // view.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The rebind requested here only clears the flags, because no expressions are bound.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields exist, so no change is taken up.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
