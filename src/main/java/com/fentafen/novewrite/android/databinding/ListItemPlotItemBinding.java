/*
 * Declares the two views a plot item row exposes, an editable plot field and a delete button, as
 * final fields that the implementing binding fills from the inflated layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemPlotItemBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final EditText etPlot;
    @NonNull
    public final AppCompatImageButton ibDeletePlot;
    public ListItemPlotItemBinding(View root
        , EditText etPlot
        , AppCompatImageButton ibDeletePlot
    ) {
        // Passes a null binding component and zero local fields, so this row observes no data
        // objects.
        super(null, root, 0);
        this.etPlot = etPlot;
        this.ibDeletePlot = ibDeletePlot;
    }
}
