/*
 * Declares the views of a sort option row: a check image and a title view with an arrow. The
 * static inflate inflates the list_item_sort_type layout and returns the binding DataBindingUtil
 * builds for it. Both views are held as final fields, so callers reach them without lookups.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public abstract class ListItemSortTypeBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AccentImageView ivCheck;
    @NonNull
    public final CustomTextArrow tvTitle;
    public ListItemSortTypeBinding(View root
        , AccentImageView ivCheck
        , CustomTextArrow tvTitle
    ) {
        // A null binding component and zero local fields mean no observable fields are registered.
        super(null, root, 0);
        this.ivCheck = ivCheck;
        this.tvTitle = tvTitle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the view.
     */
    public static ListItemSortTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_sort_type, root, attachToRoot);
    }
}
