package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemMultiChoiceBinding extends ViewDataBinding {

    public final com.fentafen.novewrite.android.ui.customview.AccentImageView rbChk;
    public final android.widget.TextView tvTitle;

    public ListItemMultiChoiceBinding(View _root
        , com.fentafen.novewrite.android.ui.customview.AccentImageView rbChk
        , android.widget.TextView tvTitle
    ) {
        // Zero local fields, so neither view is observed.
        super(null, _root, 0);
        this.rbChk = rbChk;
        this.tvTitle = tvTitle;
    }
}
