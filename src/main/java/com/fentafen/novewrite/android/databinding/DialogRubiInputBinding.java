/*
 * Base binding for the rubi input dialog. It holds two buttons, two text fields, a label and two
 * CustomTextArrow section views as final fields set once by the constructor, and inflate creates
 * an instance from the dialog_rubi_input layout.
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
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public abstract class DialogRubiInputBinding extends ViewDataBinding {

    /**
     * Assigned in a static block, so unlike an inline constant its value is read from the class at
     * run time.
     */
    public static final int ZERO;
    public final AppCompatButton btnCancel;
    public final AppCompatButton btnSave;
    public final EditText etContent;
    public final EditText etRubi;
    public final TextView tvLabel;
    public final CustomTextArrow tvSection1;
    public final CustomTextArrow tvSection2;

    static {
        ZERO = 0;
    }

    public DialogRubiInputBinding(View root
        , AppCompatButton btnCancel
        , AppCompatButton btnSave
        , EditText etContent
        , EditText etRubi
        , TextView tvLabel
        , CustomTextArrow tvSection1
        , CustomTextArrow tvSection2
        ) {
        super(null, root, 0);
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etContent = etContent;
        this.etRubi = etRubi;
        this.tvLabel = tvLabel;
        this.tvSection1 = tvSection1;
        this.tvSection2 = tvSection2;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new tree is not added
     * to it. A null root is accepted in that case.
     */
    public static DialogRubiInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_rubi_input, root, attachToRoot);
    }
}
