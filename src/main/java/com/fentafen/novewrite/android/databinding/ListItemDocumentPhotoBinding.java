/*
 * Abstract holder for a photo row's delete button and image view; inflate produces the concrete
 * binding for list_item_document_photo through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemDocumentPhotoBinding extends ViewDataBinding {

    public final com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton btnDelete;
    public final android.widget.ImageView ivImageview;

    public ListItemDocumentPhotoBinding(View _root
        , com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton btnDelete
        , android.widget.ImageView ivImageview
    ) {
        // A null binding component and 0 observed fields are passed, because the row has no bound
        // variables.
        super(null, _root, 0);
        this.btnDelete = btnDelete;
        this.ivImageview = ivImageview;
    }

    /**
     * root and attachToRoot have LayoutInflater's meaning: true adds the row to root.
     */
    public static ListItemDocumentPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_document_photo, root, attachToRoot);
    }
}
