package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no label field. The layout's label is only held as a local in the subclass.
 */
public abstract class DialogSortSelectBinding extends ViewDataBinding {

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
        // No binding component and 0 observed local fields, which matches h() in the subclass
        // always returning false.
        super(null, root, 0);
        this.ivAsc = ivAsc;
        this.ivDesc = ivDesc;
        this.llHeader = llHeader;
        this.rvList = rvList;
    }
}
