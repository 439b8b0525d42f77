/*
 * Abstract holder for a multi-choice row's check image and title text; inflate creates the
 * concrete binding for list_item_multi_choice through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemMultiChoiceBinding extends ViewDataBinding {

    public final com.fentafen.novewrite.android.ui.customview.AccentImageView rbChk;
    public final android.widget.TextView tvTitle;

    public ListItemMultiChoiceBinding(View _root
        , com.fentafen.novewrite.android.ui.customview.AccentImageView rbChk
        , android.widget.TextView tvTitle
    ) {
        // No binding component and 0 observed fields.
        super(null, _root, 0);
        this.rbChk = rbChk;
        this.tvTitle = tvTitle;
    }

    /**
     * attachToRoot true adds the row to root; false uses root only for layout params.
     */
    public static ListItemMultiChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_multi_choice, root, attachToRoot);
    }
}
