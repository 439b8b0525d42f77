/*
 * Abstract holder for the sixteen views of a page row: the title, content and date texts, the
 * edit, move, delete, preview, ruby and share buttons, a clip icon, two Groups and a nested
 * ConstraintLayout. The one constructor stores each as a final field, and inflate creates the
 * concrete binding for list_item_page through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public abstract class ListItemPageBinding extends ViewDataBinding {

    public final android.view.View border;
    public final androidx.appcompat.widget.AppCompatImageButton btnDelete;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnFolderMove;
    public final androidx.appcompat.widget.AppCompatImageView btnMenu;
    /**
     * Preview, ruby and share are CustomButtonArrow while edit and folder-move are
     * CustomButtonSmall, so their fields have different types.
     */
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnPreview;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnRuby;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnShare;
    public final com.fentafen.novewrite.android.ui.customview.AccentImageView clip;
    /**
     * Two ConstraintLayout Groups; setting either one's visibility applies to every view it
     * references, so callers can show or hide a set of views in one call.
     */
    public final androidx.constraintlayout.widget.Group menuGroup;
    public final androidx.constraintlayout.widget.Group menuPageGroup;
    /**
     * secondaryParent is typed as a ConstraintLayout, not a View, so its layout methods are usable
     * without a cast.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout secondaryParent;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvUpdatedate;
    public final com.fentafen.novewrite.android.ui.customview.CustomTextArrow tvUpdatedateTitle;

    /**
     * Parameters follow the field order, which the subclass matches positionally.
     */
    public ListItemPageBinding(View _root
        , android.view.View border
        , androidx.appcompat.widget.AppCompatImageButton btnDelete
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnFolderMove
        , androidx.appcompat.widget.AppCompatImageView btnMenu
        , com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnPreview
        , com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnRuby
        , com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnShare
        , com.fentafen.novewrite.android.ui.customview.AccentImageView clip
        , androidx.constraintlayout.widget.Group menuGroup
        , androidx.constraintlayout.widget.Group menuPageGroup
        , androidx.constraintlayout.widget.ConstraintLayout secondaryParent
        , android.widget.TextView tvContent
        , android.widget.TextView tvTitle
        , android.widget.TextView tvUpdatedate
        , com.fentafen.novewrite.android.ui.customview.CustomTextArrow tvUpdatedateTitle
    ) {
        // A null binding component and 0 observed fields are passed, as the row binds no data.
        super(null, _root, 0);
        this.border = border;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnFolderMove = btnFolderMove;
        this.btnMenu = btnMenu;
        this.btnPreview = btnPreview;
        this.btnRuby = btnRuby;
        this.btnShare = btnShare;
        this.clip = clip;
        this.menuGroup = menuGroup;
        this.menuPageGroup = menuPageGroup;
        this.secondaryParent = secondaryParent;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvUpdatedate = tvUpdatedate;
        this.tvUpdatedateTitle = tvUpdatedateTitle;
    }

    /**
     * attachToRoot true adds the row to root; false uses root only for layout params.
     */
    public static ListItemPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_page, root, attachToRoot);
    }
}
