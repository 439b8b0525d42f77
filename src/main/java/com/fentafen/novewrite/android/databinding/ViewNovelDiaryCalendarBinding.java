/*
 * Binding for one calendar cell layout with a date text view and a count text view. inflate builds
 * ViewNovelDiaryCalendarBindingImpl from view_novel_diary_calendar.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ViewNovelDiaryCalendarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final TextView tvCount;

    public final TextView tvDate;

    public ViewNovelDiaryCalendarBinding(View root,
                                         TextView tvCount,
                                         TextView tvDate) {
        super(null, root, 0);
        this.tvCount = tvCount;
        this.tvDate = tvDate;
    }

    /**
     * root supplies layout params but is attached to only when attachToRoot is true, and it must
     * then be non-null.
     */
    public static ViewNovelDiaryCalendarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        ViewNovelDiaryCalendarBinding binding = new ViewNovelDiaryCalendarBindingImpl(inflater.inflate(R.layout.view_novel_diary_calendar, root, false));
        if (attachToRoot) root.addView(binding.getRoot());
        return binding;
    }
}
