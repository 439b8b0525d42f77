// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

/**
 * Holds the about dialog's content layout, header, two buttons and version text. The subclass sets
 * them once from the inflated layout.
 */
public abstract class DialogAboutAppBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final View headerView;
    public final AppCompatButton licenseBtnDevs;
    public final AppCompatButton moreappsButton;
    public final TextView versionTextView;

    public DialogAboutAppBinding(View root
        , LinearLayout contentLayout
        , View headerView
        , AppCompatButton licenseBtnDevs
        , AppCompatButton moreappsButton
        , TextView versionTextView
        ) {
        // There is no binding component and there are zero observed fields, so the views are
        // looked up once and never rebound from data.
        super(null, root, 0);
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.licenseBtnDevs = licenseBtnDevs;
        this.moreappsButton = moreappsButton;
        this.versionTextView = versionTextView;
    }

    /**
     * DataBindingUtil inflates dialog_about_app, attaching it to root only when attachToRoot is
     * true, and returns the matching binding.
     */
    public static DialogAboutAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_about_app, root, attachToRoot);
    }
}
