/*
 * Binding for the diary parent screen. It holds two DiaryTabTextView tabs, a border view and a
 * FrameLayout container. inflate creates the concrete FragmentNovelDiaryParentBindingImpl from the
 * fragment_novel_diary_parent layout, and that class resolves the four views passed to this
 * constructor.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.novels.diary.DiaryTabTextView;

public abstract class FragmentNovelDiaryParentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;

    public final View border;

    public final FrameLayout childFragmentContainer;

    public final DiaryTabTextView tvCalendar;

    public final DiaryTabTextView tvDiary;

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

    /**
     * Inflates against root without attaching, so root supplies layout params for the new view,
     * then attaches only when asked. root must be non-null when attachToRoot is true, since
     * addView is called on it.
     */
    public static FragmentNovelDiaryParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        FragmentNovelDiaryParentBinding binding = new FragmentNovelDiaryParentBindingImpl(inflater.inflate(R.layout.fragment_novel_diary_parent, root, false));
        if (attachToRoot) root.addView(binding.getRoot());
        return binding;
    }
}
