/*
 * Declares the views of a single-choice list row: a radio button and a title text. The static
 * inflate inflates the list_item_single_choice layout and returns the binding DataBindingUtil
 * builds for it, so callers reach both views through these final fields.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemSingleChoiceBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AppCompatRadioButton rbChk;
    @NonNull
    public final TextView tvTitle;
    public ListItemSingleChoiceBinding(View root
        , AppCompatRadioButton rbChk
        , TextView tvTitle
    ) {
        // A null binding component and zero local fields, so the row tracks no observable data.
        super(null, root, 0);
        this.rbChk = rbChk;
        this.tvTitle = tvTitle;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root or root only supplies layout
     * parameters.
     */
    public static ListItemSingleChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_single_choice, root, attachToRoot);
    }
}
