/*
 * Declares the document list layout's views: a sub-toolbar, an empty-state view, a non-empty
 * CoordinatorLayout, the RecyclerView and an add FloatingActionButton. The constructor fixes them
 * all, and inflate builds the binding without a parent view.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentDocumentListBinding extends ViewDataBinding  {

    public final View emptyArea;
    public final FloatingActionButton fabAdd;
    public final CoordinatorLayout notEmptyArea;
    public final RecyclerView rvList;
    public final View subToolbarLayout;

    public FragmentDocumentListBinding(View view, View emptyArea, FloatingActionButton fabAdd, CoordinatorLayout notEmptyArea,
                                          RecyclerView rvList, View subToolbarLayout) {
        // Passes 0 observed-field slots, since the layout binds no data.
        super(null, view, 0);
        this.emptyArea = emptyArea;
        this.fabAdd = fabAdd;
        this.notEmptyArea = notEmptyArea;
        this.rvList = rvList;
        this.subToolbarLayout = subToolbarLayout;
    }

    /**
     * Inflates with a null root and attachToRoot false, so the returned root view has no parent
     * and the caller must add it to a container itself.
     */
    public static FragmentDocumentListBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_document_list, null, false);
    }
}
