/*
 * Declares the views of a template text row: an add button, edit and delete image buttons, a
 * content text, and a ConstraintLayout Group called itemViews. A Group applies visibility to all
 * the views it references at once, so callers can show or hide that set through one field. The
 * static inflate inflates the list_item_template_text layout and returns the binding
 * DataBindingUtil builds for it, with all five fields filled.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class ListItemTemplateTextBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final CustomButtonBig btnAdd;
    @NonNull
    public final AccentImageView btnDelete;
    @NonNull
    public final AccentImageView btnEdit;
    @NonNull
    public final Group itemViews;
    @NonNull
    public final TextView tvContent;
    public ListItemTemplateTextBinding(View root
        , CustomButtonBig btnAdd
        , AccentImageView btnDelete
        , AccentImageView btnEdit
        , Group itemViews
        , TextView tvContent
    ) {
        // Passes a null binding component and zero local fields, so nothing in this row is
        // observed.
        super(null, root, 0);
        this.btnAdd = btnAdd;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.itemViews = itemViews;
        this.tvContent = tvContent;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root or root only supplies layout
     * parameters.
     */
    public static ListItemTemplateTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_template_text, root, attachToRoot);
    }
}
