// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

/**
 * Holds the page list setting dialog's views: the cancel and save buttons, five check boxes, the
 * grid seek bar and its text, the background layout and the description text.
 * DialogPageListSettingBindingImpl sets them all once.
 */
public abstract class DialogPageListSettingBinding extends ViewDataBinding {

    public final AppCompatButton btnCancel;
    public final AppCompatButton btnSave;
    public final CheckBox chkDetail;
    public final CheckBox chkTitle;
    public final CheckBox chkUpdate;
    public final SeekBar sbGrid;
    public final CheckBox chkMenu;
    public final CheckBox chkLocal;
    public final LinearLayout layoutBackground;
    public final TextView tvGrid;
    public final TextView tvDescription;

    public DialogPageListSettingBinding(View root
        , AppCompatButton btnCancel
        , AppCompatButton btnSave
        , CheckBox chkDetail
        , CheckBox chkTitle
        , CheckBox chkUpdate
        , SeekBar sbGrid
        , CheckBox chkMenu
        , CheckBox chkLocal
        , LinearLayout layoutBackground
        , TextView tvGrid
        , TextView tvDescription
        ) {
        // There is no binding component and there are zero observed fields, so the eleven views
        // are fixed references.
        super(null, root, 0);
        // Parameters are assigned by position, so the subclass must pass them in this order, which
        // matches its slot order 1 to 11.
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.chkDetail = chkDetail;
        this.chkTitle = chkTitle;
        this.chkUpdate = chkUpdate;
        this.sbGrid = sbGrid;
        this.chkMenu = chkMenu;
        this.chkLocal = chkLocal;
        this.layoutBackground = layoutBackground;
        this.tvGrid = tvGrid;
        this.tvDescription = tvDescription;
    }

    /**
     * DataBindingUtil inflates dialog_page_list_setting, attaching it to root only when
     * attachToRoot is true, and returns the binding made for that layout.
     */
    public static DialogPageListSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_page_list_setting, root, attachToRoot);
    }
}
