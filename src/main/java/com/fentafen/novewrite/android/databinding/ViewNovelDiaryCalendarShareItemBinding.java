/*
 * Binding for the calendar share item. It holds a DiaryCalendarView and four TextViews, which the
 * constructor stores as given. inflate builds it from view_novel_diary_calendar_share_item with no
 * parent, so the view is returned detached.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryCalendarView;

public abstract class ViewNovelDiaryCalendarShareItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final DiaryCalendarView calendarView;

    public final TextView tvFirst;

    public final TextView tvFourth;

    public final TextView tvSecond;

    public final TextView tvThird;

    /**
     * The parameter order is calendarView, then tvFirst, tvFourth, tvSecond, tvThird, not first to
     * fourth. Views must be passed in this order.
     */
    public ViewNovelDiaryCalendarShareItemBinding(View root,
                                                  DiaryCalendarView calendarView,
                                                  TextView tvFirst,
                                                  TextView tvFourth,
                                                  TextView tvSecond,
                                                  TextView tvThird) {
        super(null, root, 0);
        this.calendarView = calendarView;
        this.tvFirst = tvFirst;
        this.tvFourth = tvFourth;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * layout_ attributes are not applied. The caller gets a detached view to attach or measure
     * itself.
     */
    public static ViewNovelDiaryCalendarShareItemBinding inflate(LayoutInflater inflater) {
        return new ViewNovelDiaryCalendarShareItemBindingImpl(inflater.inflate(R.layout.view_novel_diary_calendar_share_item, null, false));
    }
}
