/*
 * Binds the calendar share-item layout. The static table gives eleven view ids the slots 1 to 11
 * of a twelve-slot array, which ViewDataBinding.mapBindings fills by walking the root. The public
 * constructor does that mapping, and the private one casts five of the slots to the calendar view
 * and text views the base class keeps. One dirty-flag word, read and written under the instance
 * lock, marks a pending rebind. executeBindings only clears that word because no variables or
 * expressions are bound.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCalendarView;

public class ViewNovelDiaryCalendarShareItemBindingImpl extends ViewNovelDiaryCalendarShareItemBinding  {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_bg, 1);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_0, 2);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_1, 3);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_2, 4);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_3, 5);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_fukidashi_2, 6);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_fukidashi_1, 7);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_renzoku_date, 8);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_month_genko, 9);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_hiritu, 10);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.calendar, 11);
    }

    /**
     * Starts with every bit set; the constructor narrows it to bit 0 before asking for the first
     * rebind.
     */
    public long mDirtyFlags = -1L;

    public ViewNovelDiaryCalendarShareItemBindingImpl(View root) {
        // The size of 12 covers slot 0 for the root plus the eleven mapped ids; a smaller size
        // would leave out the highest slots.
        this(root, ViewDataBinding.mapBindings(root, 12, sViewsWithIds));
    }
    private ViewNovelDiaryCalendarShareItemBindingImpl(View root, Object[] bindings) {
        super(root
            , (DiaryCalendarView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 0 is the only flag used, so hasPendingBindings reports true from here until
                // executeBindings clears it.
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
        // No observable fields are registered, so a change notification never schedules a rebind.
        return false;
    }
}
