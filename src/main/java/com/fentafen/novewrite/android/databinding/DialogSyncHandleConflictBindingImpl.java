/*
 * Builds a DialogSyncHandleConflictBinding from an inflated tree. Thirteen ids map to slots 1 to
 * 13 of a fourteen-slot array, with local views at 2 to 7 and server views at 8 to 13, and the
 * private constructor casts each slot and forwards it to the base class. The dirty flag is set to
 * 1 at construction, a rebind is requested, and executeBindings sets the flag back to 0.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;

public class DialogSyncHandleConflictBindingImpl extends DialogSyncHandleConflictBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label, 1);
        sViewsWithIds.put(R.id.tv_local_datetime, 2);
        sViewsWithIds.put(R.id.local_status_flag, 3);
        sViewsWithIds.put(R.id.tv_local_title, 4);
        sViewsWithIds.put(R.id.tv_local_content, 5);
        sViewsWithIds.put(R.id.preview_local, 6);
        sViewsWithIds.put(R.id.btn_app, 7);
        sViewsWithIds.put(R.id.tv_server_datetime, 8);
        sViewsWithIds.put(R.id.server_status_flag, 9);
        sViewsWithIds.put(R.id.tv_server_title, 10);
        sViewsWithIds.put(R.id.tv_server_content, 11);
        sViewsWithIds.put(R.id.preview_server, 12);
        sViewsWithIds.put(R.id.btn_server, 13);
    }

    public DialogSyncHandleConflictBindingImpl(View root) {
        // 14 is the root slot plus the thirteen mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 14, sViewsWithIds));
    }
    // bindings[0] is the root layout, the other entries follow sViewsWithIds
    private DialogSyncHandleConflictBindingImpl(View root, Object[] bindings) {
        // Slots are passed in the base's name order, not table order: btnApp 7, btnServer 13,
        // localStatusFlag 3, previewLocal 6, previewServer 12, serverStatusFlag 9, tvLabel 1. The
        // local content, datetime and title follow as 5, 2, 4, and the server ones as 11, 8, 10.
        // Nine of them are TextView, so a wrong slot still compiles.
        super(root
            , (CustomButtonBig) bindings[7]
            , (CustomButtonBig) bindings[13]
            , (TextView) bindings[3]
            , (CustomButtonBigOutline) bindings[6]
            , (CustomButtonBigOutline) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
