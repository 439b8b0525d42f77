/*
 * Concrete binding for fragment_purchase. A static map assigns sixteen view ids to slots 1 to 16.
 * The constructor casts those slots into the parent's fields, clears the ScrollView root's binding
 * tag and schedules one bind. No data is observed, so binding only clears the pending flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fentafen.novewrite.R;

public class FragmentPurchaseBindingImpl extends FragmentPurchaseBinding {

    /**
     * Maps each view id to its slot index; slot 0 is left for the root.
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.fl_progress, 1);
        sparseIntArray.put(R.id.progress, 2);
        sparseIntArray.put(R.id.ll_premium, 3);
        sparseIntArray.put(R.id.tv_free_7, 4);
        sparseIntArray.put(R.id.btn_purchase_month, 5);
        sparseIntArray.put(R.id.tv_price_monthly, 6);
        sparseIntArray.put(R.id.btn_purchase_year, 7);
        sparseIntArray.put(R.id.tv_price_yearly, 8);
        sparseIntArray.put(R.id.tv_year_diff, 9);
        sparseIntArray.put(R.id.tv_purchase_info, 10);
        sparseIntArray.put(R.id.btn_purchase_oneth, 11);
        sparseIntArray.put(R.id.tv_price_onethly, 12);
        sparseIntArray.put(R.id.btn_terms, 13);
        sparseIntArray.put(R.id.btn_policy, 14);
        sparseIntArray.put(R.id.btn_login, 15);
        sparseIntArray.put(R.id.btn_restore, 16);
    }

    public FragmentPurchaseBindingImpl(View view) {
        // Seventeen slots: the root plus the sixteen mapped ids.
        this(view, ViewDataBinding.mapBindings(view, 17, viewIdMap));
    }

    private FragmentPurchaseBindingImpl(View view, Object[] bindings) {
        // For example, slot 5 (btn_purchase_month) becomes purchaseMonthLayout and slot 6
        // (tv_price_monthly) becomes monthlyPriceText; a cast fails if a view's type in the layout
        // changes.
        super(view, (MaterialButton) bindings[15], (AppCompatButton) bindings[14], (LinearLayout) bindings[5], (LinearLayout) bindings[11], (LinearLayout) bindings[7], (MaterialButton) bindings[16], (AppCompatButton) bindings[13], (FrameLayout) bindings[1], (LinearLayout) bindings[3], (CircularProgressIndicator) bindings[2], (TextView) bindings[6], (TextView) bindings[12], (TextView) bindings[8], (TextView) bindings[10]);
        this.dirtyFlags = -1;
        TextView freeTrialText = (TextView) bindings[4];
        TextView yearDiffText = (TextView) bindings[9];
        ((ScrollView) bindings[0]).setTag(null);
        // Tags the root so that DataBindingUtil can find this binding from the view later.
        setRootTag(view);
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until the first executeBindings.
            this.dirtyFlags = 1;
        }
        // Schedules that first executeBindings pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int i, int fieldId, Object obj) {
        // Nothing is registered, so no field change can dirty this binding.
        return false;
    }
}
