/*
 * Holds the views of the diary calendar screen: the month arrows and month button, the calendar,
 * the image views, the target-day image and four texts. bind wraps a root view in a
 * FragmentNovelDiaryCalendarBindingImpl, and that subclass hands the views to this constructor.
 * Each field is final and set once. The super constructor receives zero observed fields, so no
 * view here is rebound from data.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCalendarView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryPrimaryTextView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryShareButton;

public abstract class FragmentNovelDiaryCalendarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final AppCompatImageView imageViewBack;

    public final AppCompatImageView imageViewForward;

    public final DiaryShareButton buttonTargetMonth;

    /**
     * Typed as DiaryCalendarView, so callers reach that class's own members without a cast.
     */
    public final DiaryCalendarView fragmentCalendarMonthlyView;

    public final ImageView imageViewBadge;

    public final ImageView imageViewGraph;

    public final ImageView imageViewComment;

    public final ImageView imageViewFukidashi;

    public final ImageView imageViewChart;

    public final ImageView imageViewAccent;

    public final ImageView imageViewBase;

    public final AppCompatImageView imageViewTargetDay;

    /**
     * The four texts are typed as DiaryPrimaryTextView rather than TextView, so callers use that
     * class's members directly.
     */
    public final DiaryPrimaryTextView textViewContinuouslyDay;

    public final DiaryPrimaryTextView textViewPagesOfWriteInMonth;

    public final DiaryPrimaryTextView textViewComparedToTheWeek;

    public final DiaryPrimaryTextView textViewTargetMonth;

    /**
     * The order is the one FragmentNovelDiaryCalendarBindingImpl passes: the two arrows, the month
     * button, the calendar, the seven images, the share bubble, then the three bubble texts and
     * the month text.
     */
    public FragmentNovelDiaryCalendarBinding(View root,
                                             AppCompatImageView imageViewBack,
                                             AppCompatImageView imageViewForward,
                                             DiaryShareButton buttonTargetMonth,
                                             DiaryCalendarView fragmentCalendarMonthlyView,
                                             ImageView imageViewBadge,
                                             ImageView imageViewGraph,
                                             ImageView imageViewComment,
                                             ImageView imageViewFukidashi,
                                             ImageView imageViewChart,
                                             ImageView imageViewAccent,
                                             ImageView imageViewBase,
                                             AppCompatImageView imageViewTargetDay,
                                             DiaryPrimaryTextView textViewContinuouslyDay,
                                             DiaryPrimaryTextView textViewPagesOfWriteInMonth,
                                             DiaryPrimaryTextView textViewComparedToTheWeek,
                                             DiaryPrimaryTextView textViewTargetMonth) {
        // There is no binding component and there are zero observed fields, so the views are only
        // held, never driven by observed data.
        super(null, root, 0);
        // Each parameter goes to its field by position. Several parameters share a type (seven
        // ImageViews and four DiaryPrimaryTextViews), so passing two of them in swapped order
        // still compiles and quietly crosses the fields.
        this.imageViewBack = imageViewBack;
        this.imageViewForward = imageViewForward;
        this.buttonTargetMonth = buttonTargetMonth;
        this.fragmentCalendarMonthlyView = fragmentCalendarMonthlyView;
        this.imageViewBadge = imageViewBadge;
        this.imageViewGraph = imageViewGraph;
        this.imageViewComment = imageViewComment;
        this.imageViewFukidashi = imageViewFukidashi;
        this.imageViewChart = imageViewChart;
        this.imageViewAccent = imageViewAccent;
        this.imageViewBase = imageViewBase;
        this.imageViewTargetDay = imageViewTargetDay;
        this.textViewContinuouslyDay = textViewContinuouslyDay;
        this.textViewPagesOfWriteInMonth = textViewPagesOfWriteInMonth;
        this.textViewComparedToTheWeek = textViewComparedToTheWeek;
        this.textViewTargetMonth = textViewTargetMonth;
    }

    /** The fragment inflates fragment_novel_diary_calendar itself and binds its root here. */
    public static FragmentNovelDiaryCalendarBinding bind(View view) {
        // Each call builds a new binding object for the given root rather than returning one
        // already made for it.
        return new FragmentNovelDiaryCalendarBindingImpl(view);
    }
}
