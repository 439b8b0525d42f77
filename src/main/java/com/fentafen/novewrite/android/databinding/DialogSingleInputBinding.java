/*
 * Base binding for the single input dialog. It keeps final references to cancel and save buttons,
 * one text field and a label, and inflates them from the dialog_single_input layout through
 * DataBindingUtil.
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

public abstract class DialogSingleInputBinding extends ViewDataBinding {

    /**
     * Zero, assigned in the static block, so callers read the field rather than inlining a
     * constant.
     */
    public static final int ZERO;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnSave;
    public final EditText etContent;
    public final TextView tvLabel;

    static {
        ZERO = 0;
    }

    public DialogSingleInputBinding(View root
        , AppCompatButton btnCancel
        , AppCompatButton btnSave
        , EditText etContent
        , TextView tvLabel
        ) {
        super(null, root, 0);
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etContent = etContent;
        this.tvLabel = tvLabel;
    }

    /**
     * Root only supplies layout parameters unless attachToRoot is true.
     */
    public static DialogSingleInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_single_input, root, attachToRoot);
    }
}
