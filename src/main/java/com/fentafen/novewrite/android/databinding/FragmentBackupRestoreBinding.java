/*
 * Holds the backup button, restore button and RecyclerView of the backup/restore fragment layout,
 * each fixed once by the constructor, and inflates that layout through DataBindingUtil.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public abstract class FragmentBackupRestoreBinding extends ViewDataBinding  {

    public final CustomButtonBig btnBackup;
    public final CustomButtonBig btnRestore;
    public final RecyclerView rvList;

    public FragmentBackupRestoreBinding(View view, CustomButtonBig btnBackup,
            CustomButtonBig btnRestore, RecyclerView rvList) {
        // Passes a null binding component and 0 observed-field slots, since nothing in this layout
        // is bound to LiveData.
        super(null, view, 0);
        this.btnBackup = btnBackup;
        this.btnRestore = btnRestore;
        this.rvList = rvList;
    }

    /**
     * DataBindingUtil returns the binding for R.layout.fragment_backup_restore. root and
     * attachToRoot behave as they do for LayoutInflater.
     */
    public static FragmentBackupRestoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_backup_restore, root, attachToRoot);
    }
}
