/*
 * Base binding for a text count dialog. It holds a button, a chip group with four chips, a count
 * text and a label text as final fields, each set once by the constructor.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public abstract class DialogTextCountBinding extends ViewDataBinding {

    /**
     * Assigned in the static block, so it is read at run time rather than inlined.
     */
    public static final int ZERO;
    public final AppCompatButton button;
    public final ChipGroup chipGroup;
    public final Chip chipOne;
    public final Chip chipTwo;
    public final Chip chipTwoHalf;
    public final Chip chipThree;
    public final TextView countText;
    public final TextView labelText;

    static {
        ZERO = 0;
    }

    public DialogTextCountBinding(View root
        , AppCompatButton button
        , ChipGroup chipGroup
        , Chip chipOne
        , Chip chipTwo
        , Chip chipTwoHalf
        , Chip chipThree
        , TextView countText
        , TextView labelText
        ) {
        // A null binding component and zero observed fields are passed on. The eight views are
        // then stored in parameter order, nulls included.
        super(null, root, 0);
        this.button = button;
        this.chipGroup = chipGroup;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipTwoHalf = chipTwoHalf;
        this.chipThree = chipThree;
        this.countText = countText;
        this.labelText = labelText;
    }
}
