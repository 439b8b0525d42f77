/*
 * Base binding for the reformat dialog. It holds final references to a save button, three option
 * chips and a label, each set once by the constructor, and inflate builds an instance from the
 * dialog_reformat layout through DataBindingUtil.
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
import com.google.android.material.chip.Chip;

public abstract class DialogReformatBinding extends ViewDataBinding {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * readers load it at run time.
     */
    public static final int ZERO;
    public final AppCompatButton btnSave;
    public final Chip chkAutospace;
    public final Chip chkKantan;
    public final Chip chkThreepoint;
    public final TextView tvLabel;

    static {
        ZERO = 0;
    }

    public DialogReformatBinding(View root
        , AppCompatButton btnSave
        , Chip chkAutospace
        , Chip chkKantan
        , Chip chkThreepoint
        , TextView tvLabel
        ) {
        // No binding component and zero observed fields, so the binding only holds view
        // references.
        super(null, root, 0);
        this.btnSave = btnSave;
        this.chkAutospace = chkAutospace;
        this.chkKantan = chkKantan;
        this.chkThreepoint = chkThreepoint;
        this.tvLabel = tvLabel;
    }

    public static DialogReformatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_reformat, root, attachToRoot);
    }
}
