/*
 * Declares the views of a simple title row with one action button: an image button and a text
 * view. The static inflate inflates the list_item_simple_title_button layout and returns the
 * binding DataBindingUtil builds for it, so both fields are ready once it returns.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemSimpleTitleButtonBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AppCompatImageButton action;
    @NonNull
    public final TextView text;
    public ListItemSimpleTitleButtonBinding(View root
        , AppCompatImageButton action
        , TextView text
    ) {
        // A null binding component and zero local fields: nothing is observed.
        super(null, root, 0);
        this.action = action;
        this.text = text;
    }

    /**
     * With attachToRoot true the view is added to root; with false root only supplies layout
     * parameters.
     */
    public static ListItemSimpleTitleButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_simple_title_button, root, attachToRoot);
    }
}
