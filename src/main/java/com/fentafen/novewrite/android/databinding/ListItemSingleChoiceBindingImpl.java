/*
 * Creates the single-choice row binding. mapBindings fills a three-slot array, and here slot order
 * matches the parent's argument order: slot 1 is the radio button and slot 2 the title. The root
 * layout's tag is replaced by this binding. The binding starts dirty, and executeBindings only
 * resets the flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemSingleChoiceBindingImpl extends ListItemSingleChoiceBinding {

    /**
     * rb_chk maps to slot 1 and tv_title to slot 2, the same order the parent constructor takes
     * them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rb_chk, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    public ListItemSingleChoiceBindingImpl(View root) {
        // Three slots: root, radio button and title.
        this(root, ViewDataBinding.mapBindings(root, 3, sViewsWithIds));
    }
    private ListItemSingleChoiceBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatRadioButton) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root after its tag was cleared.
        setRootTag(root);
        synchronized(this) {
            // Overrides the declared -1, leaving 1, so hasPendingBindings reports true until the
            // first executeBindings.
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
