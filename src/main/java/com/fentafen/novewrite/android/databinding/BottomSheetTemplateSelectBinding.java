// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

/**
 * Holds the bottom sheet's add button, empty view and list. They are set once by
 * BottomSheetTemplateSelectBindingImpl from the inflated layout.
 */
public abstract class BottomSheetTemplateSelectBinding extends ViewDataBinding {

    public final AppCompatButton btnAdd;
    public final View emptyView;
    public final RecyclerView recyclerView;

    public BottomSheetTemplateSelectBinding(View root
        , AppCompatButton btnAdd
        , View emptyView
        , RecyclerView recyclerView
        ) {
        // The binding has no binding component and zero observed fields, so nothing here is
        // watched for changes.
        super(null, root, 0);
        this.btnAdd = btnAdd;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    /**
     * DataBindingUtil inflates bottom_sheet_template_select under root, attaching it only when
     * attachToRoot is true, and returns the binding made for that layout.
     */
    public static BottomSheetTemplateSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_template_select, root, attachToRoot);
    }
}
