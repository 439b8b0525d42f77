package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewNovelDiaryCalendarBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final TextView tvCount;

    public final TextView tvDate;

    /**
     * tvCount comes before tvDate, and both are TextViews. Swapping them still compiles and binds
     * each field to the other view.
     */
    public ViewNovelDiaryCalendarBinding(View root,
                                         TextView tvCount,
                                         TextView tvDate) {
        super(null, root, 0);
        this.tvCount = tvCount;
        this.tvDate = tvDate;
    }
}
