/*
 * Finds tv_date and tv_count in a 3-slot array under a ConstraintLayout root at slot 0. It passes
 * them in the parent's parameter order, which is the reverse of slot order: tvCount takes slot 2
 * and tvDate slot 1. It starts with one pending rebind, which executeBindings clears.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ViewNovelDiaryCalendarBindingImpl extends ViewNovelDiaryCalendarBinding  {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.tv_date, 1);
        viewIndexMap.put(R.id.tv_count, 2);
    }
    public long dirtyFlags = -1L;

    public ViewNovelDiaryCalendarBindingImpl(View root) {
        // 3 is the highest slot, 2, plus one.
        this(root, ViewDataBinding.mapBindings(root, 3, viewIndexMap));
    }
    private ViewNovelDiaryCalendarBindingImpl(View root, Object[] bindings) {
        // Swapping these two casts would still compile, since both are TextView, but tvCount would
        // then refer to the date view.
        super(root
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 1L;
        }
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
