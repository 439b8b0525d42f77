/*
 * Abstract holder for the sixteen views of a novel row, from the title and tag texts to the action
 * buttons, two Flow helpers and a Group; the one constructor stores all of them as final fields.
 * There is no inflate helper, so the concrete binding is built from an already inflated view.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemNovelBinding extends ViewDataBinding {

    public final View border;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle btnComplete;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnCopy;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle btnDelete;
    public final com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit;
    public final androidx.appcompat.widget.AppCompatImageView btnMenu;
    /**
     * A ConstraintLayout Group: changing its visibility or elevation applies to every view it
     * references.
     */
    public final androidx.constraintlayout.widget.Group btnMenuArea;
    /**
     * A Flow virtual layout positions the views it references; updateFlow below is the second one.
     */
    public final androidx.constraintlayout.helper.widget.Flow createFlow;
    /**
     * markCompleted is an AccentImageView, not a plain ImageView, so callers get that custom type
     * without casting.
     */
    public final com.fentafen.novewrite.android.ui.customview.AccentImageView markCompleted;
    public final android.widget.TextView title;
    public final android.widget.TextView tvCreate;
    public final android.widget.TextView tvRuby;
    public final android.widget.TextView tvSasie;
    public final android.widget.TextView tvSiteType;
    public final android.widget.TextView tvUpdate;
    public final androidx.constraintlayout.helper.widget.Flow updateFlow;

    /**
     * Parameters are in the same order as the fields, and the subclass's positional arguments
     * follow that order.
     */
    public ListItemNovelBinding(View _root
        , android.view.View border
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle btnComplete
        , com.fentafen.novewrite.android.ui.customview.CustomButtonArrow btnCopy
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmallBorderStyle btnDelete
        , com.fentafen.novewrite.android.ui.customview.CustomButtonSmall btnEdit
        , androidx.appcompat.widget.AppCompatImageView btnMenu
        , androidx.constraintlayout.widget.Group btnMenuArea
        , androidx.constraintlayout.helper.widget.Flow createFlow
        , com.fentafen.novewrite.android.ui.customview.AccentImageView markCompleted
        , android.widget.TextView title
        , android.widget.TextView tvCreate
        , android.widget.TextView tvRuby
        , android.widget.TextView tvSasie
        , android.widget.TextView tvSiteType
        , android.widget.TextView tvUpdate
        , androidx.constraintlayout.helper.widget.Flow updateFlow
    ) {
        // A null binding component and 0 observed fields are passed: the row has no bound data.
        super(null, _root, 0);
        this.border = border;
        this.btnComplete = btnComplete;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.btnMenu = btnMenu;
        this.btnMenuArea = btnMenuArea;
        this.createFlow = createFlow;
        this.markCompleted = markCompleted;
        this.title = title;
        this.tvCreate = tvCreate;
        this.tvRuby = tvRuby;
        this.tvSasie = tvSasie;
        this.tvSiteType = tvSiteType;
        this.tvUpdate = tvUpdate;
        this.updateFlow = updateFlow;
    }
}
