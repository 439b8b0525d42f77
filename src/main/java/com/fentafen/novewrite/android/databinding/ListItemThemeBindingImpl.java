/*
 * Builds a theme row binding from three views the caller already holds, rather than scanning the
 * root. Its pending-bind state is a single flag that only executeBindings writes.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.fentafen.novewrite.R;

public class ListItemThemeBindingImpl extends ListItemThemeBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.et_name, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.et_content, 3);
    }

    /**
     * Passes the caller's views straight to the parent, without mapBindings, setRootTag or
     * requestRebind.
     */
    public ListItemThemeBindingImpl(View root, AppCompatImageButton btnDelete, EditText etName, AppCompatEditText etContent) {
        super(root, btnDelete, etName, etContent);
    }
    /**
     * Has no initializer, so it starts at 0, and hasPendingBindings returns false until the flag
     * is set elsewhere.
     */
    public long mDirtyFlags;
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
        return false;
    }

}
