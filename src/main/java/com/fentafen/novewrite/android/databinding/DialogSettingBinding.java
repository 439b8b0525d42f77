/*
 * Base binding for the setting dialog. It keeps final references to cancel and save buttons, a
 * RecyclerView list and a label, and offers two inflate overloads that create an instance from the
 * dialog_setting layout.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public abstract class DialogSettingBinding extends ViewDataBinding {

    public final AppCompatButton btnCancel;
    public final AppCompatButton btnSave;
    public final RecyclerView rvList;
    public final TextView tvLabel;

    public DialogSettingBinding(View root
        , AppCompatButton btnCancel
        , AppCompatButton btnSave
        , RecyclerView rvList
        , TextView tvLabel
        ) {
        super(null, root, 0);
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.rvList = rvList;
        this.tvLabel = tvLabel;
    }

    /**
     * Always inflates unattached: parent goes to inflateInternal with attachToRoot false and a
     * null binding component, and the result is cast to this class.
     */
    public static DialogSettingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        return (DialogSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_setting, parent, false, null);
    }

    public static DialogSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which chooses the binding class for dialog_setting; here
        // the caller decides whether to attach to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_setting, root, attachToRoot);
    }
}
