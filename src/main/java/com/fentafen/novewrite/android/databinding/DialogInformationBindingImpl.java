// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentafen.novewrite.R;

public class DialogInformationBindingImpl extends DialogInformationBinding {

    /**
     * Gives the close button, list and title bar slots 1, 2 and 3 of the mapBindings array; slot 0
     * is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    /**
     * Pending-binding bits: -1 until the constructor sets them to 1, and 0 once executeBindings
     * clears them.
     */
    public long mDirtyFlags = -1L;

    public DialogInformationBindingImpl(View root) {
        // An array length of 4 covers the root slot plus the three ids.
        this(root, ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
    }
    private DialogInformationBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatImageButton) bindings[1]
            , (RecyclerView) bindings[2]
            , (View) bindings[3]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // After the root's plain tag is cleared, setRootTag links the root back to this binding.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings. The views carry no bound expressions, so that run only resets
        // the flags.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so changes are never reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
