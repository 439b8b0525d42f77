/*
 * Holds the views of a diary report share item: a count graph, a time graph, a background frame
 * and eight text views. Each field is final and set once through the constructor, which
 * ViewNovelDiaryReportShareItemBindingImpl calls. The super constructor gets no binding component
 * and zero observed fields, so nothing is rebound from data.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryCountGraphView;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTimeGraphView;

public abstract class ViewNovelDiaryReportShareItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The two graphs are typed as DiaryCountGraphView and DiaryTimeGraphView, so callers reach
     * those classes' own members without a cast.
     */
    public final DiaryCountGraphView countGraph;

    public final FrameLayout graphBackground;

    public final DiaryTimeGraphView timeGraph;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final TextView fifthTextView;

    public final TextView sixthTextView;

    public final TextView seventhTextView;

    public final TextView eighthTextView;

    /** The order is the one ViewNovelDiaryReportShareItemBindingImpl passes on. */
    public ViewNovelDiaryReportShareItemBinding(View root, DiaryCountGraphView countGraph, FrameLayout graphBackground,
            DiaryTimeGraphView timeGraph, TextView firstTextView, TextView secondTextView, TextView thirdTextView,
            TextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView,
            TextView eighthTextView) {
        // Fields are assigned by position, and the eight text views share one type, so passing two
        // in swapped order compiles but crosses the fields.
        super(null, root, 0);
        this.countGraph = countGraph;
        this.graphBackground = graphBackground;
        this.timeGraph = timeGraph;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
    }
}
