/*
 * Abstract data-binding holder for the fragment_preview layout. It exposes the setting rows for
 * font, font size, line spacing, background and text colour, the texts and images that show their
 * current values, and a web view. It also holds a PreviewViewModel whose settingVisible value the
 * concrete subclass observes to show or hide the settings panel.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.customview.CustomWebView;
import com.fentafen.novewrite.android.ui.customview.preview.PreviewViewModel;

public abstract class FragmentPreviewBinding extends ViewDataBinding {

    public final CustomListItem backgroundColorButton;

    public final AppCompatImageView backgroundCurrentImage;
    public static final int defaultBindingId = 0;

    public final CustomListItem fontButton;

    public final TextView fontCurrentText;

    public final CustomListItem fontLineSpaceButton;

    public final TextView fontLineSpacingCurrentText;

    public final CustomListItem fontSizeButton;

    public final TextView fontSizeCurrentText;

    public final CustomListItem textColorButton;

    public final AppCompatImageView textColorCurrentImage;

    public final TextView loadOtherSettingText;

    public final CustomWebView webView;

    /**
     * May be null; the subclass then treats the settings panel as not visible and hides it.
     */
    public PreviewViewModel viewModel;

    /**
     * Parameter order matches the slot order the subclass passes, not the field order.
     */
    public FragmentPreviewBinding(View view, AppCompatImageView appCompatImageView, CustomListItem customListItem, CustomListItem customListItem2, CustomListItem customListItem3, CustomListItem customListItem4, CustomListItem customListItem5, AppCompatImageView appCompatImageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, CustomWebView customWebView) {
        // One observable slot, used for the settingVisible LiveData.
        super(null, view, 1);
        this.backgroundCurrentImage = appCompatImageView;
        this.backgroundColorButton = customListItem;
        this.fontButton = customListItem2;
        this.fontLineSpaceButton = customListItem3;
        this.fontSizeButton = customListItem4;
        this.textColorButton = customListItem5;
        this.textColorCurrentImage = appCompatImageView2;
        this.fontCurrentText = textView;
        this.fontLineSpacingCurrentText = textView2;
        this.fontSizeCurrentText = textView3;
        this.loadOtherSettingText = textView4;
        this.webView = customWebView;
    }

    /**
     * Delegates to DataBindingUtil, so the returned object is the generated subclass; attachToRoot
     * decides whether the root view is added to root.
     */
    public static FragmentPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_preview, root, attachToRoot);
    }
}
