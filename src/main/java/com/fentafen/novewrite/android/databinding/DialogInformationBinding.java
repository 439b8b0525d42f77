// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the information dialog's close button, list and title bar, which
 * DialogInformationBindingImpl fills in once.
 */
public abstract class DialogInformationBinding extends ViewDataBinding {

    public final AppCompatImageButton closeButton;
    public final RecyclerView recyclerView;
    public final View titleBar;

    public DialogInformationBinding(View root
        , AppCompatImageButton closeButton
        , RecyclerView recyclerView
        , View titleBar
        ) {
        // There is no binding component and there are no observed fields, so the three views are
        // plain references kept for the binding's lifetime.
        super(null, root, 0);
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }
}
