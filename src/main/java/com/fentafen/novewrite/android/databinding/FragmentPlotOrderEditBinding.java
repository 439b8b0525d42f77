/*
 * Abstract data-binding holder for the fragment_plot_order_edit layout. It exposes a RecyclerView
 * and a TextView, which the concrete subclass pulls out of the inflated view tree. Its static
 * inflate goes through DataBindingUtil, which builds that subclass.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public abstract class FragmentPlotOrderEditBinding extends ViewDataBinding {

    public static final int defaultBindingId = 0;

    public final RecyclerView orderList;

    public final TextView titleText;

    public FragmentPlotOrderEditBinding(View view, RecyclerView recyclerView, TextView textView) {
        // Passes zero observable slots, since this layout watches no data.
        super(null, view, defaultBindingId);
        this.orderList = recyclerView;
        this.titleText = textView;
    }

    public static FragmentPlotOrderEditBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_plot_order_edit, null, false);
    }
}
