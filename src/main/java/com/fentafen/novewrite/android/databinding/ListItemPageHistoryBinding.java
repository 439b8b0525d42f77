/*
 * Abstract holder for the eleven views of a page-history row, stored as final fields by the one
 * constructor; inflate creates the concrete binding for list_item_page_history through
 * DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemPageHistoryBinding extends ViewDataBinding {

    /**
     * Fields are declared in the same order as the constructor's parameters, which any subclass
     * passes positionally.
     */
    public final android.view.View dividerView;
    /**
     * primaryButton and secondaryButton share the CustomButtonSmall type, so only their position
     * in the argument list tells them apart.
     */
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall primaryButton;
    public final androidx.appcompat.widget.AppCompatImageButton menuButton;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall secondaryButton;
    /**
     * accentIcon uses the AccentImageView type and pageImage the AppCompatImageView type, so the
     * two images need no cast.
     */
    public final com.fentafen.novewrite.android.ui.customview.AccentImageView accentIcon;
    public final androidx.appcompat.widget.AppCompatImageView pageImage;
    public final android.widget.TextView countText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView pageText;
    public final android.widget.TextView textView7;
    public final android.widget.TextView textView9;

    public ListItemPageHistoryBinding(View _root
        , android.view.View dividerView
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall primaryButton
        , androidx.appcompat.widget.AppCompatImageButton menuButton
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall secondaryButton
        , com.fentafen.novewrite.android.ui.customview.AccentImageView accentIcon
        , androidx.appcompat.widget.AppCompatImageView pageImage
        , android.widget.TextView countText
        , android.widget.TextView dateText
        , android.widget.TextView pageText
        , android.widget.TextView textView7
        , android.widget.TextView textView9
    ) {
        // A null binding component and 0 observed local fields are passed: the row has no bound
        // variables.
        super(null, _root, 0);
        this.dividerView = dividerView;
        this.primaryButton = primaryButton;
        this.menuButton = menuButton;
        this.secondaryButton = secondaryButton;
        this.accentIcon = accentIcon;
        this.pageImage = pageImage;
        this.countText = countText;
        this.dateText = dateText;
        this.pageText = pageText;
        this.textView7 = textView7;
        this.textView9 = textView9;
    }

    /**
     * attachToRoot true adds the row to root; with false, root only supplies layout params, as
     * with LayoutInflater.
     */
    public static ListItemPageHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_page_history, root, attachToRoot);
    }
}
