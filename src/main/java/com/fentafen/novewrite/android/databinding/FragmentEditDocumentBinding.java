/*
 * Declares the views of the document editor layout: title and body EditTexts, a photo RecyclerView
 * with an add button, list items for font size, line spacing, font, background colour and text
 * colour, and views named for their current values. It also holds the DocumentEditViewModel.
 * FragmentEditDocumentBindingImpl binds that model's title and content LiveData to the EditTexts
 * in both directions, and its progress LiveData to a panel in one direction.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditViewModel;

public abstract class FragmentEditDocumentBinding extends ViewDataBinding  {

    public final AppCompatImageView backgroundCurrent;
    public final AppCompatImageView btnAddPhoto;
    public final CustomListItem btnBackgroundColor;
    public final CustomListItem btnFont;
    public final CustomListItem btnFontLineSpacing;
    public final CustomListItem btnFontSize;
    public final CustomListItem btnTextColor;
    public final EditText editTitle;
    public final EditText editBody;
    public final RecyclerView rvPhoto;
    public final AppCompatImageView textColorCurrent;
    public final TextView fontCurrent;
    public final TextView fontLineSpacingCurrent;
    public final TextView fontSizeCurrent;
    public final TextView loadOtherSetting;

    /**
     * Not set by the constructor. executeBindings reads it on each pass, and the two text
     * listeners write into its title and content; while it is null, they do nothing.
     */
    public DocumentEditViewModel viewModel;

    public FragmentEditDocumentBinding(View view, AppCompatImageView backgroundCurrent, AppCompatImageView btnAddPhoto,
                                          CustomListItem btnBackgroundColor, CustomListItem btnFont, CustomListItem btnFontLineSpacing,
                                          CustomListItem btnFontSize, CustomListItem btnTextColor, EditText editTitle,
                                          EditText editBody, RecyclerView rvPhoto, AppCompatImageView textColorCurrent,
                                          TextView fontCurrent, TextView fontLineSpacingCurrent, TextView fontSizeCurrent,
                                          TextView loadOtherSetting) {
        // Reserves three observed-field slots, which the subclass registers as 0 for progress, 1
        // for title and 2 for content.
        super(null, view, 3);
        this.backgroundCurrent = backgroundCurrent;
        this.btnAddPhoto = btnAddPhoto;
        this.btnBackgroundColor = btnBackgroundColor;
        this.btnFont = btnFont;
        this.btnFontLineSpacing = btnFontLineSpacing;
        this.btnFontSize = btnFontSize;
        this.btnTextColor = btnTextColor;
        this.editTitle = editTitle;
        this.editBody = editBody;
        this.rvPhoto = rvPhoto;
        this.textColorCurrent = textColorCurrent;
        this.fontCurrent = fontCurrent;
        this.fontLineSpacingCurrent = fontLineSpacingCurrent;
        this.fontSizeCurrent = fontSizeCurrent;
        this.loadOtherSetting = loadOtherSetting;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
     * view.
     */
    public static FragmentEditDocumentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_document, null, false);
    }
}
