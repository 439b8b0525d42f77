/*
 * Base binding for the sort select dialog. It keeps final references to ascending and descending
 * icons, a header layout and a list, each set once in the constructor, and inflate creates an
 * instance from dialog_sort_select.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public abstract class DialogSortSelectBinding extends ViewDataBinding {

    /**
     * Assigned in a static block, so reads go through the field rather than a compiled-in value.
     */
    public static final int ZERO;
    public final ImageView ivAsc;
    public final ImageView ivDesc;
    public final LinearLayout llHeader;
    public final RecyclerView rvList;

    static {
        ZERO = 0;
    }

    public DialogSortSelectBinding(View root
        , ImageView ivAsc
        , ImageView ivDesc
        , LinearLayout llHeader
        , RecyclerView rvList
        ) {
        super(null, root, 0);
        this.ivAsc = ivAsc;
        this.ivDesc = ivDesc;
        this.llHeader = llHeader;
        this.rvList = rvList;
    }

    public static DialogSortSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_sort_select, root, attachToRoot);
    }
}
