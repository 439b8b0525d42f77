/*
 * Concrete binding for the novel edit layout that only locates views and has nothing to bind.
 * mapBindings fills a seven-slot array through viewIdIndex, and the constructor passes slots 6, 1
 * and 5 to the base class as saveButton, titleEdit and siteTypeSpinner. The dirty flag is set to 1
 * in the constructor and cleared by the first executeBindings. Because onFieldChange never marks
 * anything, hasPendingBindings stays false after that.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public class FragmentEditNovelBindingImpl extends FragmentEditNovelBinding {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Slot 0 is the root ScrollView, whose tag the constructor clears. Slots 2 to 4 hold the
        // headings, which are located but not kept in any field.
        viewIdIndex.put(R.id.et_title, 1);
        viewIdIndex.put(R.id.tv_heading_section1, 2);
        viewIdIndex.put(R.id.tv_heading_section2, 3);
        viewIdIndex.put(R.id.tv_heading_2, 4);
        viewIdIndex.put(R.id.sp_site_type, 5);
        viewIdIndex.put(R.id.btn_save, 6);
    }

    public FragmentEditNovelBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    private FragmentEditNovelBindingImpl(View root, Object[] bindings) {
        super(root, (CustomButtonBig) bindings[6], (EditText) bindings[1], (AppCompatSpinner) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Setting 1 before requestRebind makes hasPendingBindings report true until the
            // scheduled executeBindings resets the flag to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private static Object[] mapBindings(final View root) {
        return ViewDataBinding.mapBindings(root, 7, viewIdIndex);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
