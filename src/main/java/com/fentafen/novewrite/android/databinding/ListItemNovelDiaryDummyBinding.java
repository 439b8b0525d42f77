/*
 * Holds the two background views of a diary list item. The constructor keeps them as given and
 * registers no observable fields.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemNovelDiaryDummyBinding extends ViewDataBinding {
    public final View btnBgBottom;

    public final View btnBgMain;

    public ListItemNovelDiaryDummyBinding(View root,
                                          View btnBgBottom,
                                          View btnBgMain) {
        super(null, root, 0);
        this.btnBgBottom = btnBgBottom;
        this.btnBgMain = btnBgMain;
    }
}
