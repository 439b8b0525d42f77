/*
 * Declares the views of a plot section header row: a delete button, an expand button and an
 * editable section name. The implementing binding supplies them from the inflated layout, and they
 * are stored as final fields.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemPlotSectionBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AppCompatImageButton btnDelete;
    @NonNull
    public final AppCompatImageButton btnExpand;
    @NonNull
    public final AppCompatEditText etSectionName;
    public ListItemPlotSectionBinding(View root
        , AppCompatImageButton btnDelete
        , AppCompatImageButton btnExpand
        , AppCompatEditText etSectionName
    ) {
        // A null binding component and zero local fields mean the header tracks no observable
        // data.
        super(null, root, 0);
        this.btnDelete = btnDelete;
        this.btnExpand = btnExpand;
        this.etSectionName = etSectionName;
    }
}
