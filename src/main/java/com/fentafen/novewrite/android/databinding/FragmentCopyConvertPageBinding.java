/*
 * Declares the views of the copy/convert page layout: target site and folder spinners,
 * create-novel and create-folder buttons, the folder section with its label and container, an
 * empty-novel notice and a save button. Each field is final and set once by the constructor. No
 * field holds a view model, and the layout observes no data.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public abstract class FragmentCopyConvertPageBinding extends ViewDataBinding  {

    public final AccentBackgroundImageButton btnCreateFolder;
    public final AccentBackgroundImageButton btnCreateNovel;
    public final CustomButtonBig btnSave;
    public final LinearLayout llSectionFolder;
    public final CustomTextArrow sectionFolder;
    public final AppCompatSpinner spinnerTargetFolder;
    public final AppCompatSpinner spinnerTargetSite;
    public final TextView tvEmptyNovel;
    public final TextView tvSectionFolder;

    /**
     * The parameter order differs from the slot numbering in FragmentCopyConvertPageBindingImpl,
     * whose constructor casts each slot into the matching parameter.
     */
    public FragmentCopyConvertPageBinding(View view, AccentBackgroundImageButton btnCreateFolder,
            AccentBackgroundImageButton btnCreateNovel, CustomButtonBig btnSave,
            LinearLayout llSectionFolder, CustomTextArrow sectionFolder,
            AppCompatSpinner spinnerTargetFolder, AppCompatSpinner spinnerTargetSite,
            TextView tvEmptyNovel, TextView tvSectionFolder) {
        // Passes 0 observed-field slots, since nothing in this layout is bound to LiveData.
        super(null, view, 0);
        this.btnCreateFolder = btnCreateFolder;
        this.btnCreateNovel = btnCreateNovel;
        this.btnSave = btnSave;
        this.llSectionFolder = llSectionFolder;
        this.sectionFolder = sectionFolder;
        this.spinnerTargetFolder = spinnerTargetFolder;
        this.spinnerTargetSite = spinnerTargetSite;
        this.tvEmptyNovel = tvEmptyNovel;
        this.tvSectionFolder = tvSectionFolder;
    }

    /**
     * Inflates R.layout.fragment_copy_convert_page through DataBindingUtil, which returns the
     * binding for that layout. root and attachToRoot follow LayoutInflater rules.
     */
    public static FragmentCopyConvertPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_copy_convert_page, root, attachToRoot);
    }
}
