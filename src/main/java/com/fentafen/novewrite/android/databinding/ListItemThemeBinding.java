/*
 * Declares the views of a theme row: a delete button and two editable fields for name and content.
 * The static inflate inflates the list_item_theme layout and returns the binding DataBindingUtil
 * builds for it, with these fields filled from that layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemThemeBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AppCompatImageButton btnDelete;
    @NonNull
    public final EditText etName;
    @NonNull
    public final AppCompatEditText etContent;
    public ListItemThemeBinding(View root
        , AppCompatImageButton btnDelete
        , EditText etName
        , AppCompatEditText etContent
    ) {
        // A null binding component and zero local fields, so the row observes no data objects.
        super(null, root, 0);
        this.btnDelete = btnDelete;
        this.etName = etName;
        this.etContent = etContent;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false root only supplies
     * layout parameters.
     */
    public static ListItemThemeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_theme, root, attachToRoot);
    }
}
