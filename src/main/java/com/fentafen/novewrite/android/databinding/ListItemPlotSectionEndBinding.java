/*
 * Declares the single view of the row closing a plot section, a large add-plot button, which the
 * implementing binding passes in from the inflated layout; no data is observed.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class ListItemPlotSectionEndBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final CustomButtonBig btnAddPlot;
    public ListItemPlotSectionEndBinding(View root
        , CustomButtonBig btnAddPlot
    ) {
        super(null, root, 0);
        this.btnAddPlot = btnAddPlot;
    }
}
