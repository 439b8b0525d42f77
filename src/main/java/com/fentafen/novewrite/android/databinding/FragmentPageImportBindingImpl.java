/*
 * Builds the import page binding on an already inflated root. mapBindings walks the view tree into
 * a 15-slot array, putting each view whose id is in sViewsWithIds at its listed index and the
 * outer LinearLayout and a FrameLayout at slots 0 and 1. The private constructor casts the slots
 * into the base fields and records itself on root. mDirtyFlags is guarded by this object's lock:
 * the constructor leaves one bit set and requests a rebind, and executeBindings, having no
 * expressions, just clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentPageImportBindingImpl extends FragmentPageImportBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Mapped indexes start at 2 because slots 0 and 1 hold the LinearLayout and FrameLayout,
        // which are not in this map.
        sViewsWithIds.put(R.id.sp_title, 2);
        sViewsWithIds.put(R.id.sp_content, 3);
        sViewsWithIds.put(R.id.sp_encode, 4);
        sViewsWithIds.put(R.id.switch_convert_ruby, 5);
        sViewsWithIds.put(R.id.btn_select_file, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
        sViewsWithIds.put(R.id.section_preview, 8);
        sViewsWithIds.put(R.id.tv_select_file_count, 9);
        sViewsWithIds.put(R.id.section_select_file_count_info, 10);
        sViewsWithIds.put(R.id.section_title, 11);
        sViewsWithIds.put(R.id.tv_title_preview, 12);
        sViewsWithIds.put(R.id.section_content, 13);
        sViewsWithIds.put(R.id.tv_content_preview, 14);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView1;

    public FragmentPageImportBindingImpl(@NonNull View root) {
        // 15 is slots 0 and 1 plus the 13 mapped indexes 2 to 14.
        this(root, ViewDataBinding.mapBindings(root, 15, sViewsWithIds));
    }
    /**
     * Slots are passed in the base constructor's parameter order, so btnSave is slot 7 and
     * btnSelectFile slot 6. Each cast throws ClassCastException if the layout holds another view
     * type for that id.
     */
    private FragmentPageImportBindingImpl(View root, Object[] bindings) {
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.fentafen.novewrite.android.ui.customview.CustomTextArrow) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.fentafen.novewrite.android.ui.customview.CustomTextArrow) bindings[11]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 1 is kept only in this subclass field, not in the base class.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // This replaces the all-ones field initializer, which ran just after super
                // returned, with a single pending bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observed fields are registered, so no change ever triggers a rebind.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
