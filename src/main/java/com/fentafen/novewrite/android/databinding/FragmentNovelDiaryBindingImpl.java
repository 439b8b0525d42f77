/*
 * Builds the diary screen's binding by walking the inflated view tree once, collecting views by
 * resource id into a 46-slot array, and handing the typed views to the parent constructor.
 * viewIndexMap fixes which slot each id lands in, and the private constructor reads those same
 * slot numbers, so the two must change together. After construction the root is tagged, dirtyFlags
 * is set to 1 and a rebind is requested. executeBindings later just clears the flag, since nothing
 * is bound. hasPendingBindings reports whether that first pass is still outstanding.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCountGraphView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryPrimaryTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryRangeButton;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryShareButton;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTabTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTimeGraphView;

public class FragmentNovelDiaryBindingImpl extends FragmentNovelDiaryBinding  {

    /**
     * Maps a view id to its slot in the bindings array; slot 0 is not listed and is read as the
     * ScrollView root. Ids such as iv_necochan (21), tv_title (23), the labels at 25–27 and the
     * odd slots 29–39 are filled in but stored in no field.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(com.fentafen.novewrite.R.id.fl_graph, 1);
        viewIndexMap.put(com.fentafen.novewrite.R.id.fl_graph_count, 2);
        viewIndexMap.put(com.fentafen.novewrite.R.id.fl_graph_time, 3);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_title_bg_1, 4);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_title_bg_2, 5);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi1, 6);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi2, 7);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi2_1, 8);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi2_2, 9);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi3_1, 10);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_fukidasi3_2, 11);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_1, 12);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_2, 13);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_3, 14);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_2_1, 15);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_2_2, 16);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_2_3, 17);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_3_1, 18);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_3_2, 19);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_line_3_3, 20);
        viewIndexMap.put(com.fentafen.novewrite.R.id.iv_necochan, 21);
        viewIndexMap.put(com.fentafen.novewrite.R.id.share_fukidasi, 22);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_title, 23);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_calendar, 24);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_label_today, 25);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_label_range, 26);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_label_av, 27);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_today_count, 28);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_today_count_label, 29);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_today_time, 30);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_today_time_label, 31);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_range_count, 32);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_range_count_label, 33);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_range_time, 34);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_range_time_label, 35);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_av_count, 36);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_av_count_label, 37);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_av_time, 38);
        viewIndexMap.put(com.fentafen.novewrite.R.id.tv_av_time_label, 39);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_diary_range_week, 40);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_diary_range_month, 41);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_diary_range_year, 42);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_share, 43);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_tab_edit_count, 44);
        viewIndexMap.put(com.fentafen.novewrite.R.id.btn_tab_edit_time, 45);
    }
    /**
     * Bit mask of pending work: -1 from the initializer, 1 from the end of construction until
     * executeBindings runs, then 0. Apart from the initializer, every access in this class happens
     * inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    public FragmentNovelDiaryBindingImpl(View root) {
        // The array length 46 is one more than the highest slot in viewIndexMap (45,
        // btn_tab_edit_time). An id mapped to 46 or above would need this count raised.
        this(root, ViewDataBinding.mapBindings(root, 46, viewIndexMap));
    }
    private FragmentNovelDiaryBindingImpl(View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, Month takes
        // slot 41 and Week slot 40, and ivLine3 (slot 14) appears after ivLine23 (slot 17). Each
        // cast must match the view class in the layout, or construction throws.
        super(root
                , (DiaryRangeButton) bindings[41]
                , (DiaryRangeButton) bindings[40]
                , (DiaryRangeButton) bindings[42]
                , (DiaryShareButton) bindings[43]
                , (DiaryTabTextView) bindings[44]
                , (DiaryTabTextView) bindings[45]
                , (FrameLayout) bindings[1]
                , (DiaryCountGraphView) bindings[2]
                , (DiaryTimeGraphView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (ImageView) bindings[17]
                , (ImageView) bindings[14]
                , (ImageView) bindings[18]
                , (ImageView) bindings[19]
                , (ImageView) bindings[20]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (AppCompatImageView) bindings[22]
                , (DiaryPrimaryTextView) bindings[36]
                , (DiaryPrimaryTextView) bindings[38]
                , (DiaryPrimaryTextView) bindings[24]
                , (DiaryPrimaryTextView) bindings[32]
                , (DiaryPrimaryTextView) bindings[34]
                , (DiaryPrimaryTextView) bindings[28]
                , (DiaryPrimaryTextView) bindings[30]
                );
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding in the root view's tag so that DataBindingUtil.getBinding(root) can
        // return it.
        setRootTag(root);
        // Marks one pending pass, so hasPendingBindings reports true until executeBindings runs.
        // The lock is the same one those methods take.
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it now; until it runs, hasPendingBindings
        // returns true.
        requestRebind();
    }

    /**
     * Only clears dirtyFlags. No variables are bound, so there is no view state to update, and
     * repeated calls have the same effect as one.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * True only while dirtyFlags is nonzero, that is, before the first executeBindings. With no
     * child bindings there is nothing else to check.
     */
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
     * Always reports no change. With zero local fields registered in the super call, no observable
     * can trigger a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
