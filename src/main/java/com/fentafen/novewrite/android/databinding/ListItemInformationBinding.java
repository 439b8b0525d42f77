/*
 * Abstract holder for the date, message and title text views of an information row; there is no
 * inflate helper here, so the concrete binding is built from an already inflated view.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemInformationBinding extends ViewDataBinding {

    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvMessage;
    public final android.widget.TextView tvTitle;

    public ListItemInformationBinding(View _root
        , android.widget.TextView tvDate
        , android.widget.TextView tvMessage
        , android.widget.TextView tvTitle
    ) {
        super(null, _root, 0);
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
