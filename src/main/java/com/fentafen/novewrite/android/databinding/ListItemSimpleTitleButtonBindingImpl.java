/*
 * Creates the simple title row binding. mapBindings fills a three-slot array from the id table,
 * and the constructor casts slot 2 to the action button and slot 1 to the text. The root's tag is
 * cleared and the binding is stored on it. The binding starts with one pending rebind, which
 * executeBindings clears without updating any view.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemSimpleTitleButtonBindingImpl extends ListItemSimpleTitleButtonBinding {

    /**
     * text fills slot 1 and action slot 2, while slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.action, 2);
    }

    public ListItemSimpleTitleButtonBindingImpl(View root) {
        // Three slots: the root plus the two mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemSimpleTitleButtonBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatImageButton) bindings[2]
            , (TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, whose own tag was cleared on the line above.
        setRootTag(root);
        synchronized(this) {
            // Replaces the -1 from the field initializer, which runs after super returns, so one
            // bind is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    public long mDirtyFlags = -1L;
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
