/*
 * Declares the views of a quick menu row, an image and a text label. The static inflate inflates
 * the list_item_quick_menu layout and returns the binding DataBindingUtil builds for it, so
 * callers receive the view fields already set.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemQuickMenuBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView text;
    public ListItemQuickMenuBinding(View root
        , ImageView ivImage
        , TextView text
    ) {
        // A null binding component and zero local fields: the row has no observable data.
        super(null, root, 0);
        this.ivImage = ivImage;
        this.text = text;
    }

    /**
     * attachToRoot follows the usual inflater rule: when true the new view is added to root, and
     * when false root only supplies layout parameters.
     */
    public static ListItemQuickMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_quick_menu, root, attachToRoot);
    }
}
