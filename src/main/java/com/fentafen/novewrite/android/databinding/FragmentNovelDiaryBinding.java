/*
 * Declares the holder that exposes each diary-screen view as a public final field, so code reads
 * widgets directly instead of looking them up by id. The concrete subclass
 * FragmentNovelDiaryBindingImpl finds the views once and passes them through the constructor
 * below, and bind returns an instance of that subclass. No field is reassigned after construction.
 * The base ViewDataBinding is set up with no observable fields, so the binding writes no values to
 * these views.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCountGraphView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryPrimaryTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryRangeButton;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryShareButton;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTabTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTimeGraphView;

public abstract class FragmentNovelDiaryBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Filled from slot 41 (btn_diary_range_month). The Impl passes Month, Week and Year from slots
     * 41, 40 and 42, so constructor order differs from slot order.
     */
    public final DiaryRangeButton btnDiaryRangeMonth;

    public final DiaryRangeButton btnDiaryRangeWeek;

    public final DiaryRangeButton btnDiaryRangeYear;

    public final DiaryShareButton btnShare;

    public final DiaryTabTextView btnTabEditCount;

    public final DiaryTabTextView btnTabEditTime;

    /**
     * A plain FrameLayout from slot 1. The two fl_graph_count and fl_graph_time fields that follow
     * are typed as the graph views, not as FrameLayouts, despite the fl prefix.
     */
    public final FrameLayout flGraph;

    public final DiaryCountGraphView flGraphCount;

    public final DiaryTimeGraphView flGraphTime;

    public final ImageView ivFukidasi1;

    public final ImageView ivFukidasi2;

    public final ImageView ivFukidasi21;

    public final ImageView ivFukidasi22;

    public final ImageView ivFukidasi31;

    public final ImageView ivFukidasi32;

    public final ImageView ivLine1;

    public final ImageView ivLine2;

    public final ImageView ivLine21;

    public final ImageView ivLine22;

    public final ImageView ivLine23;

    /**
     * Comes from slot 14, between ivLine2 (13) and ivLine21 (15) in slot order, yet it follows
     * ivLine23 in the constructor's parameter list. Keep both lists aligned when editing.
     */
    public final ImageView ivLine3;

    public final ImageView ivLine31;

    public final ImageView ivLine32;

    public final ImageView ivLine33;

    public final ImageView ivTitleBg1;

    public final ImageView ivTitleBg2;

    /**
     * Typed AppCompatImageView rather than ImageView. The Impl casts slot 22 to this type, so the
     * layout view must be one.
     */
    public final AppCompatImageView shareFukidasi;

    public final DiaryPrimaryTextView tvAvCount;

    public final DiaryPrimaryTextView tvAvTime;

    /**
     * Slot 24. The other DiaryPrimaryTextView fields take slots 28, 30, 32, 34, 36 and 38; the
     * label views in the odd slots between them get no field.
     */
    public final DiaryPrimaryTextView tvCalendar;

    public final DiaryPrimaryTextView tvRangeCount;

    public final DiaryPrimaryTextView tvRangeTime;

    public final DiaryPrimaryTextView tvTodayCount;

    public final DiaryPrimaryTextView tvTodayTime;

    /**
     * Stores each view as given, with no null checks. Callers must pass views in exactly this
     * parameter order, because neighbours share a type and a swap still compiles; for example,
     * passing Week where Month belongs.
     */
    public FragmentNovelDiaryBinding(View root,
                                     DiaryRangeButton btnDiaryRangeMonth,
                                     DiaryRangeButton btnDiaryRangeWeek,
                                     DiaryRangeButton btnDiaryRangeYear,
                                     DiaryShareButton btnShare,
                                     DiaryTabTextView btnTabEditCount,
                                     DiaryTabTextView btnTabEditTime,
                                     FrameLayout flGraph,
                                     DiaryCountGraphView flGraphCount,
                                     DiaryTimeGraphView flGraphTime,
                                     ImageView ivFukidasi1,
                                     ImageView ivFukidasi2,
                                     ImageView ivFukidasi21,
                                     ImageView ivFukidasi22,
                                     ImageView ivFukidasi31,
                                     ImageView ivFukidasi32,
                                     ImageView ivLine1,
                                     ImageView ivLine2,
                                     ImageView ivLine21,
                                     ImageView ivLine22,
                                     ImageView ivLine23,
                                     ImageView ivLine3,
                                     ImageView ivLine31,
                                     ImageView ivLine32,
                                     ImageView ivLine33,
                                     ImageView ivTitleBg1,
                                     ImageView ivTitleBg2,
                                     AppCompatImageView shareFukidasi,
                                     DiaryPrimaryTextView tvAvCount,
                                     DiaryPrimaryTextView tvAvTime,
                                     DiaryPrimaryTextView tvCalendar,
                                     DiaryPrimaryTextView tvRangeCount,
                                     DiaryPrimaryTextView tvRangeTime,
                                     DiaryPrimaryTextView tvTodayCount,
                                     DiaryPrimaryTextView tvTodayTime) {
        // No binding component and zero local observable fields, which is why the Impl's
        // onFieldChange never has a field to handle.
        super(null, root, 0);
        this.btnDiaryRangeMonth = btnDiaryRangeMonth;
        this.btnDiaryRangeWeek = btnDiaryRangeWeek;
        this.btnDiaryRangeYear = btnDiaryRangeYear;
        this.btnShare = btnShare;
        this.btnTabEditCount = btnTabEditCount;
        this.btnTabEditTime = btnTabEditTime;
        this.flGraph = flGraph;
        this.flGraphCount = flGraphCount;
        this.flGraphTime = flGraphTime;
        this.ivFukidasi1 = ivFukidasi1;
        this.ivFukidasi2 = ivFukidasi2;
        this.ivFukidasi21 = ivFukidasi21;
        this.ivFukidasi22 = ivFukidasi22;
        this.ivFukidasi31 = ivFukidasi31;
        this.ivFukidasi32 = ivFukidasi32;
        this.ivLine1 = ivLine1;
        this.ivLine2 = ivLine2;
        this.ivLine21 = ivLine21;
        this.ivLine22 = ivLine22;
        this.ivLine23 = ivLine23;
        this.ivLine3 = ivLine3;
        this.ivLine31 = ivLine31;
        this.ivLine32 = ivLine32;
        this.ivLine33 = ivLine33;
        this.ivTitleBg1 = ivTitleBg1;
        this.ivTitleBg2 = ivTitleBg2;
        this.shareFukidasi = shareFukidasi;
        this.tvAvCount = tvAvCount;
        this.tvAvTime = tvAvTime;
        this.tvCalendar = tvCalendar;
        this.tvRangeCount = tvRangeCount;
        this.tvRangeTime = tvRangeTime;
        this.tvTodayCount = tvTodayCount;
        this.tvTodayTime = tvTodayTime;
    }

    /**
     * The view must be the root of the diary layout. The Impl resolves ids from it, then casts
     * slot 0 to ScrollView and calls setTag on it, so a root whose slot 0 is not a ScrollView
     * fails the cast.
     */
    public static FragmentNovelDiaryBinding bind(View view) {
        return new FragmentNovelDiaryBindingImpl(view);
    }
}
