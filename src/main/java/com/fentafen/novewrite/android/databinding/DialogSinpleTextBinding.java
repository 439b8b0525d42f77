/*
 * Base binding for the dialog_sinple_text layout: a close button and two text views, set once in
 * the constructor, with an inflate method that builds an instance through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class DialogSinpleTextBinding extends ViewDataBinding {

    public static final int ZERO;
    public final AppCompatButton btnClose;
    public final TextView tvContent;
    public final TextView tvLabel;

    static {
        // Set in a static block, so it is not inlined as a compile-time constant.
        ZERO = 0;
    }

    public DialogSinpleTextBinding(View root
        , AppCompatButton btnClose
        , TextView tvContent
        , TextView tvLabel
        ) {
        // Null component and 0 observed fields: the binding only holds view references.
        super(null, root, 0);
        this.btnClose = btnClose;
        this.tvContent = tvContent;
        this.tvLabel = tvLabel;
    }

    public static DialogSinpleTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_sinple_text, root, attachToRoot);
    }
}
