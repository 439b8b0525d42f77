/*
 * Resolves the four parent-screen views by id into a 5-slot array, with the ConstraintLayout root
 * at slot 0. They are passed in the parent's order: border (3), container (4), tvCalendar (2),
 * tvDiary (1). Construction tags the root and requests one rebind, and executeBindings only clears
 * dirtyFlags.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTabTextView;

public class FragmentNovelDiaryParentBindingImpl extends FragmentNovelDiaryParentBinding  {

    /**
     * Every mapped id reaches a field, but slot order here differs from the constructor's argument
     * order.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.tv_diary, 1);
        viewIndexMap.put(R.id.tv_calendar, 2);
        viewIndexMap.put(R.id.border, 3);
        viewIndexMap.put(R.id.child_fragment_container, 4);
    }
    public long dirtyFlags = -1L;

    public FragmentNovelDiaryParentBindingImpl(View root) {
        // Size 5 is the highest slot, 4, plus one.
        this(root, ViewDataBinding.mapBindings(root, 5, viewIndexMap));
    }
    private FragmentNovelDiaryParentBindingImpl(View root, Object[] bindings) {
        super(root
                , (View) bindings[3]
                , (FrameLayout) bindings[4]
                , (DiaryTabTextView) bindings[2]
                , (DiaryTabTextView) bindings[1]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Queues executeBindings; until it runs, hasPendingBindings returns true.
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
