// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class DialogNovelListSettingBindingImpl extends DialogNovelListSettingBinding {

    /**
     * Slots 1 to 7 hold chk_a to chk_g and slot 8 holds the opacity bar. mapBindings puts each
     * view at the slot of its id and leaves slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chk_a, 1);
        sViewsWithIds.put(R.id.chk_b, 2);
        sViewsWithIds.put(R.id.chk_c, 3);
        sViewsWithIds.put(R.id.chk_d, 4);
        sViewsWithIds.put(R.id.chk_e, 5);
        sViewsWithIds.put(R.id.chk_f, 6);
        sViewsWithIds.put(R.id.chk_g, 7);
        sViewsWithIds.put(R.id.sb_opacity, 8);
    }

    /**
     * Dirty bits for pending bindings: -1 at construction, 1 once the constructor body runs, and 0
     * after executeBindings.
     */
    public long mDirtyFlags = -1L;

    public DialogNovelListSettingBindingImpl(View root) {
        // Nine slots: the root plus eight ids, which is one more than the highest slot number, 8.
        this(root, ViewDataBinding.mapBindings(root, 9, sViewsWithIds));
    }
    private DialogNovelListSettingBindingImpl(View root, Object[] bindings) {
        super(root
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[2]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[7]
            , (SeekBar) bindings[8]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The root LinearLayout's plain tag is cleared, and then this binding is stored on the
        // root for later lookup.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The rebind requested here only zeroes the flags, because no expressions are bound.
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
