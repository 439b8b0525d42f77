/*
 * Binds the diary calendar screen. Ids are resolved once into a 25-slot array through
 * viewIndexMap, and the private constructor passes the typed views it needs to
 * FragmentNovelDiaryCalendarBinding. Slots 4, 5, 7, 9, 11, 13, 14 and 19 are filled but handed to
 * no field. dirtyFlags goes from 1 at construction to 0 when executeBindings runs, and no field
 * change ever triggers work.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryCalendarView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryPrimaryTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryShareButton;

public class FragmentNovelDiaryCalendarBindingImpl extends FragmentNovelDiaryCalendarBinding  {

    /**
     * Slot numbers here must match the indices read in the private constructor. The ScrollView
     * root takes slot 0 and is not listed.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.iv_title_bg_1, 1);
        viewIndexMap.put(R.id.iv_title_bg_2, 2);
        viewIndexMap.put(R.id.iv_fukidasi1, 3);
        viewIndexMap.put(R.id.iv_fukidasi2, 4);
        viewIndexMap.put(R.id.iv_fukidasi2_1, 5);
        viewIndexMap.put(R.id.iv_fukidasi3_1, 6);
        viewIndexMap.put(R.id.iv_fukidasi3_2, 7);
        viewIndexMap.put(R.id.iv_calendar_fukidasi1_1, 8);
        viewIndexMap.put(R.id.iv_calendar_fukidasi1_2, 9);
        viewIndexMap.put(R.id.iv_calendar_fukidasi2_1, 10);
        viewIndexMap.put(R.id.iv_calendar_fukidasi2_2, 11);
        viewIndexMap.put(R.id.iv_calendar_fukidasi3_1, 12);
        viewIndexMap.put(R.id.iv_calendar_fukidasi3_2, 13);
        viewIndexMap.put(R.id.iv_necochan, 14);
        viewIndexMap.put(R.id.btn_arrow_left, 15);
        viewIndexMap.put(R.id.btn_arrow_right, 16);
        viewIndexMap.put(R.id.share_fukidasi, 17);
        viewIndexMap.put(R.id.fl_calendar, 18);
        viewIndexMap.put(R.id.tv_title, 19);
        viewIndexMap.put(R.id.tv_month, 20);
        viewIndexMap.put(R.id.tv_fukidasi_1, 21);
        viewIndexMap.put(R.id.tv_fukidasi_2, 22);
        viewIndexMap.put(R.id.tv_fukidasi_3, 23);
        viewIndexMap.put(R.id.btn_share, 24);
    }
    public long dirtyFlags = -1L;

    public FragmentNovelDiaryCalendarBindingImpl(View root) {
        // 25 is the highest slot (24, btn_share) plus one.
        this(root, ViewDataBinding.mapBindings(root, 25, viewIndexMap));
    }
    private FragmentNovelDiaryCalendarBindingImpl(View root, Object[] bindings) {
        // The order follows the parent constructor: the two arrow buttons (15, 16) first, then
        // btn_share (24) before the calendar (18). Only the first view of each calendar_fukidasi
        // pair (8, 10, 12) is passed.
        super(root
                , (AppCompatImageView) bindings[15]
                , (AppCompatImageView) bindings[16]
                , (DiaryShareButton) bindings[24]
                , (DiaryCalendarView) bindings[18]
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (AppCompatImageView) bindings[17]
                , (DiaryPrimaryTextView) bindings[21]
                , (DiaryPrimaryTextView) bindings[22]
                , (DiaryPrimaryTextView) bindings[23]
                , (DiaryPrimaryTextView) bindings[20]
                );
        ((ScrollView) bindings[0]).setTag(null);
        // Puts this binding in the root view's tag so it can be looked up from the view.
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Defers executeBindings; hasPendingBindings stays true until it runs.
        requestRebind();
    }

    /**
     * Only resets dirtyFlags, since no variables are bound.
     */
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

    /**
     * Returns false for every call, since no observable fields were registered.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
