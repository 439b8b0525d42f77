// Written from its callers: the generated class was missing from the first commit.
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class DialogNovelShareBindingImpl extends DialogNovelShareBinding {

    /**
     * The six image ids take slots 1 to 6 of the mapBindings array, in the order the base
     * constructor expects; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_instagram, 2);
        sViewsWithIds.put(R.id.iv_line, 3);
        sViewsWithIds.put(R.id.iv_preview, 4);
        sViewsWithIds.put(R.id.iv_share, 5);
        sViewsWithIds.put(R.id.iv_twitter, 6);
    }

    /**
     * Pending-binding bits: -1 at first, 1 after construction, and 0 once executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public DialogNovelShareBindingImpl(View root) {
        // Seven slots: the root plus six images.
        this(root, ViewDataBinding.mapBindings(root, 7, sViewsWithIds));
    }
    private DialogNovelShareBindingImpl(View root, Object[] bindings) {
        super(root
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // With the root's plain tag cleared, setRootTag stores this binding on the root so
        // DataBindingUtil can return it from the view.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // hasPendingBindings stays true until the requested rebind runs.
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
        // No observable fields are bound, so nothing is marked dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
