/*
 * Abstract data-binding holder for the fragment_purchase layout. It exposes the monthly, yearly
 * and onethly purchase rows with their price texts, the premium layout, a progress frame and
 * indicator, an info text, and the terms, policy, login and restore buttons. The concrete subclass
 * extracts these views and passes them in slot order; nothing here observes data.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class FragmentPurchaseBinding extends ViewDataBinding {

    public final TextView purchaseInfoText;

    public final LinearLayout premiumLayout;
    public static final int defaultBindingId = 0;

    public final TextView monthlyPriceText;

    /**
     * Price text filled from tv_price_onethly, shown alongside purchaseOnethLayout.
     */
    public final TextView onethlyPriceText;

    public final CircularProgressIndicator progressIndicator;

    public final LinearLayout purchaseMonthLayout;

    public final LinearLayout purchaseOnethLayout;

    public final TextView yearlyPriceText;

    public final LinearLayout purchaseYearLayout;

    /**
     * Filled from fl_progress; the indicator itself comes from the separate progress id.
     */
    public final FrameLayout progressFrame;

    public final AppCompatButton termsButton;

    public final MaterialButton restoreButton;

    public final AppCompatButton policyButton;

    public final MaterialButton loginButton;

    /**
     * Parameter order is the order in which the subclass reads its slots, which differs from the
     * field order above.
     */
    public FragmentPurchaseBinding(View view, MaterialButton materialButton, AppCompatButton appCompatButton, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, MaterialButton materialButton2, AppCompatButton appCompatButton2, FrameLayout frameLayout, LinearLayout linearLayout4, CircularProgressIndicator circularProgressIndicator, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // No observable slots.
        super(null, view, 0);
        this.loginButton = materialButton;
        this.policyButton = appCompatButton;
        this.purchaseMonthLayout = linearLayout;
        this.purchaseOnethLayout = linearLayout2;
        this.purchaseYearLayout = linearLayout3;
        this.restoreButton = materialButton2;
        this.termsButton = appCompatButton2;
        this.progressFrame = frameLayout;
        this.premiumLayout = linearLayout4;
        this.progressIndicator = circularProgressIndicator;
        this.monthlyPriceText = textView;
        this.onethlyPriceText = textView2;
        this.yearlyPriceText = textView3;
        this.purchaseInfoText = textView4;
    }

    /**
     * Returns the generated subclass built by DataBindingUtil; attachToRoot decides whether the
     * root view is added to root.
     */
    public static FragmentPurchaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_purchase, root, attachToRoot);
    }
}
