/*
 * Defines the data-binding holder for one theme-setting list row. It exposes the row's select
 * frame and three image views as public fields. inflate builds a binding from the
 * list_item_ui_theme_setting layout through DataBindingUtil, which supplies the concrete binding
 * registered for that layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemUiThemeSettingBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    public final FrameLayout btnSelect;
    public final AppCompatImageView themeCurrentAccent;
    public final AppCompatImageView themeCurrentPrimary;
    public final AppCompatImageView themeSelected;

    public ListItemUiThemeSettingBinding(View view, FrameLayout btnSelect, AppCompatImageView themeCurrentAccent, AppCompatImageView themeCurrentPrimary, AppCompatImageView themeSelected) {
        // No binding component is passed, and the zero means this binding watches no observable
        // fields.
        super(null, view, 0);
        this.btnSelect = btnSelect;
        this.themeCurrentAccent = themeCurrentAccent;
        this.themeCurrentPrimary = themeCurrentPrimary;
        this.themeSelected = themeSelected;
    }

    /**
     * root supplies the layout parameters, and attachToRoot decides whether the inflated row is
     * also added to root.
     */
    public static ListItemUiThemeSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_ui_theme_setting, root, attachToRoot);
    }
}
