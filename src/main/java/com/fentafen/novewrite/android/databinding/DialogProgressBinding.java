// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fentafen.novewrite.R;

/**
 * Holds the progress dialog's circular indicator and its title text view.
 */
public abstract class DialogProgressBinding extends ViewDataBinding {

    public final CircularProgressIndicator progressIndicator;
    public final TextView tvTitle;

    public DialogProgressBinding(View root
        , CircularProgressIndicator progressIndicator
        , TextView tvTitle
        ) {
        // There is no binding component and there are zero observed fields, so the two views are
        // simply kept for the caller to update.
        super(null, root, 0);
        this.progressIndicator = progressIndicator;
        this.tvTitle = tvTitle;
    }

    /**
     * DataBindingUtil inflates dialog_progress, attaching it to root only when attachToRoot is
     * true, and returns the binding made for it.
     */
    public static DialogProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_progress, root, attachToRoot);
    }
}
