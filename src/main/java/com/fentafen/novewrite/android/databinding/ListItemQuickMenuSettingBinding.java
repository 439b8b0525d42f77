/*
 * Declares the views of a quick menu settings row: delete and visibility image buttons and a text
 * label. The static inflate inflates the list_item_quick_menu_setting layout and returns the
 * binding DataBindingUtil builds for it, with these fields filled from that layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemQuickMenuSettingBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final AppCompatImageView btnDelete;
    @NonNull
    public final AppCompatImageView btnVisible;
    @NonNull
    public final TextView label;
    public ListItemQuickMenuSettingBinding(View root
        , AppCompatImageView btnDelete
        , AppCompatImageView btnVisible
        , TextView label
    ) {
        // Passes a null binding component and a local field count of zero, so the row registers no
        // observable fields.
        super(null, root, 0);
        this.btnDelete = btnDelete;
        this.btnVisible = btnVisible;
        this.label = label;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the caller adds the
     * view itself.
     */
    public static ListItemQuickMenuSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_quick_menu_setting, root, attachToRoot);
    }
}
