/*
 * Abstract data-binding holder for the fragment_premium_upgrade_info layout. It exposes two
 * purchase-style buttons, a web-trial button, a progress frame, the main content layout and an
 * info text. The concrete subclass pulls these out of the inflated tree and passes them in
 * constructor order.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.google.android.material.button.MaterialButton;
import com.fentafen.novewrite.android.ui.setting.premium.CustomButtonPurchaseBig;

public abstract class FragmentPremiumUpgradeInfoBinding extends ViewDataBinding {

    public static final int defaultBindingId = 0;

    public final CustomButtonPurchaseBig loginButton;

    public final LinearLayout mainLayout;

    public final TextView purchaseInfoText;

    public final CustomButtonPurchaseBig purchaseButton;

    public final FrameLayout progressFrame;

    public final MaterialButton tryWebButton;

    /**
     * Parameters come in the order the subclass reads its slots, which differs from the field
     * order above.
     */
    public FragmentPremiumUpgradeInfoBinding(View view, CustomButtonPurchaseBig customButtonPurchaseBig, CustomButtonPurchaseBig customButtonPurchaseBig2, MaterialButton materialButton, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView) {
        // Zero observable slots; the layout binds no data.
        super(null, view, 0);
        this.loginButton = customButtonPurchaseBig;
        this.purchaseButton = customButtonPurchaseBig2;
        this.tryWebButton = materialButton;
        this.progressFrame = frameLayout;
        this.mainLayout = linearLayout;
        this.purchaseInfoText = textView;
    }

    public static FragmentPremiumUpgradeInfoBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add the root view to
        // its own container.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_premium_upgrade_info, null, false);
    }
}
