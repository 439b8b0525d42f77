// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class DialogAboutAppBindingImpl extends DialogAboutAppBinding {

    /**
     * Gives the five child ids their slots in the array built by mapBindings. Slot 0 is the root
     * layout, so these ids run from 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.header_view, 2);
        sViewsWithIds.put(R.id.license_btn_devs, 3);
        sViewsWithIds.put(R.id.moreapps_button, 4);
        sViewsWithIds.put(R.id.version_text_view, 5);
    }

    /**
     * Dirty bits: -1 at first, narrowed to 1 by the constructor, and cleared to 0 by
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public DialogAboutAppBindingImpl(View root) {
        // Six slots: the root plus five views.
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }
    private DialogAboutAppBindingImpl(View root, Object[] bindings) {
        super(root
            , (LinearLayout) bindings[1]
            , (View) bindings[2]
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared, and then this binding is stored on the root so
        // DataBindingUtil.getBinding can return it for that view.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Asks for a rebind; until executeBindings runs, hasPendingBindings reports true.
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
        // No observable fields are bound, so no field change is taken up.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
