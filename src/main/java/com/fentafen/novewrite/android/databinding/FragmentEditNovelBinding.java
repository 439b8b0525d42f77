/*
 * Abstract data binding for the novel edit layout. It holds final references to the save button,
 * the title field and the site-type spinner, and inflate builds an instance from
 * R.layout.fragment_edit_novel through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentEditNovelBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final CustomButtonBig saveButton;

    public final EditText titleEdit;

    public final AppCompatSpinner siteTypeSpinner;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentEditNovelBinding(View _root, CustomButtonBig saveButton, EditText titleEdit,
        AppCompatSpinner siteTypeSpinner) {
        // Zero observable slots: this layout has no bound fields to watch, and the null argument
        // is the binding component.
        super(null, _root, 0);
        this.saveButton = saveButton;
        this.titleEdit = titleEdit;
        this.siteTypeSpinner = siteTypeSpinner;
    }

    public static FragmentEditNovelBinding inflate(LayoutInflater inflater) {
        // The parent is null and attachToParent is false, so the caller must add the returned
        // binding's root view to a container itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_novel, null, false);
    }
}
