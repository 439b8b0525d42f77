/*
 * Holds the report share-item views for a binding that receives them ready-made. Its constructor
 * passes a count graph, a graph background frame, a time graph and eight text views straight to
 * the base class, without walking the layout. The static table gives 27 view ids the slots 1 to
 * 27. Dirty state is one long, read and cleared under the instance lock. Nothing in this class
 * sets a bit, so the state stays at its default of zero and executeBindings has nothing to apply
 * beyond clearing it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCountGraphView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTimeGraphView;

public class ViewNovelDiaryReportShareItemBindingImpl extends ViewNovelDiaryReportShareItemBinding  {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_bg, 1);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_0, 2);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_1, 3);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_label_today_report, 4);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_innner_1, 5);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_today_report_count, 6);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_today_report_count_suffix, 7);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.iv_fukidashi_innner_2, 8);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_today_report_time, 9);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_today_report_time_suffix, 10);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.border, 11);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_label_sum, 12);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_sum_count, 13);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_sum_count_suffix, 14);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_sum_time, 15);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_sum_time_suffix, 16);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_label_av, 17);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_av_count, 18);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_av_count_suffix, 19);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_av_time, 20);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_av_time_suffix, 21);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_fukidashi_1, 22);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_fukidashi_2, 23);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.tv_fukidashi_3, 24);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.graphbg, 25);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.count_graph, 26);
        sViewsWithIds.put(com.fentafen.novewrite.R.id.time_graph, 27);
    }

    /**
     * Defaults to 0 because no constructor here seeds a flag, so hasPendingBindings returns false
     * until some caller sets a bit.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // Clearing under the same lock that hasPendingBindings takes keeps the reset and the check
        // from interleaving across threads.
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
        // No observable fields are registered, so change notifications are ignored and never mark
        // the binding dirty.
        return false;
    }

    public ViewNovelDiaryReportShareItemBindingImpl(View root, DiaryCountGraphView countGraph, FrameLayout graphBackground,
            DiaryTimeGraphView timeGraph, TextView firstTextView, TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView,
            TextView eighthTextView) {
        // The arguments keep the base-class order: the count graph, the background frame and the
        // time graph first, then the eight text views in the order the caller gave them.
        super(root, countGraph, graphBackground, timeGraph, firstTextView, secondTextView, thirdTextView,
                fourthTextView, fifthTextView, sixthTextView, seventhTextView, eighthTextView);
    }
}
