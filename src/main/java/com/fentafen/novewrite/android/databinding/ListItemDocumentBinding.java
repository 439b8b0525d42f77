/*
 * Abstract holder for the seven views of a document row, kept as final fields that the constructor
 * sets once; inflate creates the concrete binding for the list_item_document layout through
 * DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemDocumentBinding extends ViewDataBinding {

    /**
     * Every view reference is final, so a binding's views cannot be swapped after construction.
     */
    public final android.view.View border;
    public final androidx.appcompat.widget.AppCompatImageButton btnDelete;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit;
    public final android.widget.ImageView ivImage;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvUpdatedate;

    public ListItemDocumentBinding(View _root
        , android.view.View border
        , androidx.appcompat.widget.AppCompatImageButton btnDelete
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit
        , android.widget.ImageView ivImage
        , android.widget.TextView tvContent
        , android.widget.TextView tvTitle
        , android.widget.TextView tvUpdatedate
    ) {
        // A null binding component and 0 observed local fields are passed, since the row binds no
        // observable data.
        super(null, _root, 0);
        this.border = border;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.ivImage = ivImage;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvUpdatedate = tvUpdatedate;
    }

    /**
     * With attachToRoot true the inflated row is added to root; otherwise root only supplies
     * layout params, as with LayoutInflater.
     */
    public static ListItemDocumentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_document, root, attachToRoot);
    }
}
