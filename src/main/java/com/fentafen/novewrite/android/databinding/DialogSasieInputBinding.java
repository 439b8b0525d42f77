/*
 * Base binding for the sasie input dialog. It keeps final references to cancel and save buttons,
 * an outlined button, a text field and a label, each set once by the constructor, and inflate
 * builds an instance from dialog_sasie_input.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public abstract class DialogSasieInputBinding extends ViewDataBinding {

    public static final int ZERO;
    public final AppCompatButton btnCancel;
    public final CustomButtonBigOutline btnOpenMitemin;
    public final AppCompatButton btnSave;
    public final EditText etContent;
    public final TextView tvLabel;

    static {
        ZERO = 0;
    }

    public DialogSasieInputBinding(View root
        , AppCompatButton btnCancel
        , CustomButtonBigOutline btnOpenMitemin
        , AppCompatButton btnSave
        , EditText etContent
        , TextView tvLabel
        ) {
        // Passes no binding component and zero observed fields to ViewDataBinding, so this layout
        // binds no expressions.
        super(null, root, 0);
        this.btnCancel = btnCancel;
        this.btnOpenMitemin = btnOpenMitemin;
        this.btnSave = btnSave;
        this.etContent = etContent;
        this.tvLabel = tvLabel;
    }

    /**
     * The binding type is inferred from this method's return type, so a binding of another class
     * for this layout would fail here with ClassCastException.
     */
    public static DialogSasieInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_sasie_input, root, attachToRoot);
    }
}
