/*
 * Builds FragmentCopyConvertPageBinding from an inflated ScrollView root. mapBindings fills a
 * 10-slot array: slot 0 holds the root and slots 1 to 9 hold the views listed in viewIds. The
 * private constructor casts each slot into the abstract class's fields. The binding has no
 * expressions, so executeBindings only clears the pending flag set at construction, and
 * onFieldChange reports every change as unhandled.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;

public class FragmentCopyConvertPageBindingImpl extends FragmentCopyConvertPageBinding  {

    /**
     * These slot numbers must agree with the casts in the constructor; for example, slot 8 becomes
     * btnCreateFolder and slot 9 becomes btnSave.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.sp_target_site, 1);
        viewIds.put(R.id.tv_empty_novel, 2);
        viewIds.put(R.id.btn_create_novel, 3);
        viewIds.put(R.id.section_folder, 4);
        viewIds.put(R.id.tv_section_folder, 5);
        viewIds.put(R.id.ll_section_folder, 6);
        viewIds.put(R.id.sp_target_folder, 7);
        viewIds.put(R.id.btn_create_folder, 8);
        viewIds.put(R.id.btn_save, 9);
    }

    /**
     * Holds -1 until the constructor sets it to 1. executeBindings resets it to 0, which
     * hasPendingBindings reads as nothing left to do.
     */
    public long dirtyFlags = -1L;

    public FragmentCopyConvertPageBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 10, FragmentCopyConvertPageBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentCopyConvertPageBindingImpl(View view, Object[] bindings) {
        super(view, (AccentBackgroundImageButton) bindings[8], (AccentBackgroundImageButton) bindings[3],
                (CustomButtonBig) bindings[9], (LinearLayout) bindings[6], (CustomTextArrow) bindings[4],
                (AppCompatSpinner) bindings[7], (AppCompatSpinner) bindings[1], (TextView) bindings[2],
                (TextView) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags==0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
