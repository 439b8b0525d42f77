/*
 * Looks up the list item's views into a 5-slot array, with the LinearLayout root at slot 0. It
 * keeps btn_bg_bottom (1) and btn_bg_main (2); tv_week (3) and tv_normal (4) are mapped but kept
 * by no field. Construction requests one rebind, and executeBindings only clears dirtyFlags.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemNovelDiaryDummyBindingImpl extends ListItemNovelDiaryDummyBinding  {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        // Only slots 1 and 2 reach the parent constructor.
        viewIndexMap.put(R.id.btn_bg_bottom, 1);
        viewIndexMap.put(R.id.btn_bg_main, 2);
        viewIndexMap.put(R.id.tv_week, 3);
        viewIndexMap.put(R.id.tv_normal, 4);
    }
    public long dirtyFlags = -1L;

    public ListItemNovelDiaryDummyBindingImpl(View root) {
        // 5 is the highest slot, 4, plus one.
        this(root, ViewDataBinding.mapBindings(root, 5, viewIndexMap));
    }
    private ListItemNovelDiaryDummyBindingImpl(View root, Object[] bindings) {
        super(root
                , (View) bindings[1]
                , (View) bindings[2]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Queues executeBindings, which then resets dirtyFlags to 0.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
