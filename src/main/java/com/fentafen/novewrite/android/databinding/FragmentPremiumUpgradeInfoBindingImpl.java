/*
 * Concrete binding for fragment_premium_upgrade_info. A static id map assigns each view to a slot.
 * The constructor casts the slots into the parent's fields and clears the root's binding tag.
 * Binding itself only resets the pending flag, because no data is observed.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.setting.premium.CustomButtonPurchaseBig;

public class FragmentPremiumUpgradeInfoBindingImpl extends FragmentPremiumUpgradeInfoBinding {

    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Slots 1 to 8 follow the id order here; slot 0 is the ScrollView root.
        sparseIntArray.put(R.id.fl_progress, 1);
        sparseIntArray.put(R.id.progress, 2);
        sparseIntArray.put(R.id.ll_main, 3);
        sparseIntArray.put(R.id.btn_login, 4);
        sparseIntArray.put(R.id.btn_purchase, 5);
        sparseIntArray.put(R.id.btn_try_web, 6);
        sparseIntArray.put(R.id.tv_purchase_info, 7);
        sparseIntArray.put(R.id.btn_restore, 8);
    }

    public FragmentPremiumUpgradeInfoBindingImpl(View view) {
        // Nine slots: the root and the eight mapped ids.
        this(view, ViewDataBinding.mapBindings(view, 9, viewIdMap));
    }

    private FragmentPremiumUpgradeInfoBindingImpl(View view, Object[] bindings) {
        // Slots 4 and 5 become the login and purchase buttons, 6 the try-web button, 1 the
        // progress frame, 3 the main layout and 7 the info text; a cast fails if a view's type in
        // the layout changes.
        super(view, (CustomButtonPurchaseBig) bindings[4], (CustomButtonPurchaseBig) bindings[5], (MaterialButton) bindings[6], (FrameLayout) bindings[1], (LinearLayout) bindings[3], (TextView) bindings[7]);
        this.dirtyFlags = -1;
        MaterialButton restoreButton = (MaterialButton) bindings[8];
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) bindings[2];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Flags one pending bind so the first rebind runs before the view counts as up to
            // date.
            this.dirtyFlags = 1;
        }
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
        return false;
    }
}
