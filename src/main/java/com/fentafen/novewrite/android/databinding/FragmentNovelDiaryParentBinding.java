package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.novels.diary.DiaryTabTextView;

public abstract class FragmentNovelDiaryParentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final View border;

    public final FrameLayout childFragmentContainer;

    public final DiaryTabTextView tvCalendar;

    public final DiaryTabTextView tvDiary;

    /**
     * The order is border, container, calendar tab, diary tab. Both tabs share one type, so
     * swapping them compiles but wires each field to the other tab's view.
     */
    public FragmentNovelDiaryParentBinding(View root,
                                           View border,
                                           FrameLayout childFragmentContainer,
                                           DiaryTabTextView tvCalendar,
                                           DiaryTabTextView tvDiary) {
        super(null, root, 0);
        this.border = border;
        this.childFragmentContainer = childFragmentContainer;
        this.tvCalendar = tvCalendar;
        this.tvDiary = tvDiary;
    }
}
