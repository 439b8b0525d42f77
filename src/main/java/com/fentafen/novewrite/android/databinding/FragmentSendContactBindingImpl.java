/*
 * Resolves each view of the send-contact screen in one pass over the view tree and feeds them to
 * the abstract binding's constructor. The static table maps view ids to slots of the array that
 * mapBindings fills. Slot 0 is the root, so the array is sized 12 for eleven ids. No variables are
 * bound, so the dirty flag only records that a first pass is pending, and executeBindings just
 * clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentSendContactBindingImpl extends FragmentSendContactBinding {

    /**
     * Id-to-slot table in which each number indexes the bindings array. For example, R.id.btn_file
     * lands in slot 8, which the constructor casts to CustomButtonBig for btnFile.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_help, 1);
        sViewsWithIds.put(R.id.btn_mail, 2);
        sViewsWithIds.put(R.id.tv_twitter_link, 3);
        sViewsWithIds.put(R.id.rg_type, 4);
        sViewsWithIds.put(R.id.rb_iken, 5);
        sViewsWithIds.put(R.id.rb_bug, 6);
        sViewsWithIds.put(R.id.rb_other, 7);
        sViewsWithIds.put(R.id.btn_file, 8);
        sViewsWithIds.put(R.id.rv_file_list, 9);
        sViewsWithIds.put(R.id.et_message, 10);
        sViewsWithIds.put(R.id.btn_send, 11);
    }

    public FragmentSendContactBindingImpl(View root) {
        // Size 12 covers slot 0 for the root plus slots 1 to 11 from the table, and it must stay
        // one above the highest slot number.
        this(root, ViewDataBinding.mapBindings(root, 12, sViewsWithIds));
    }
    private FragmentSendContactBindingImpl(View root, Object[] bindings) {
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[8]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline) bindings[1]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline) bindings[2]
            , (com.fentafen.novewrite.android.ui.customview.CustomButtonBig) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // the radio buttons have no field; the casts only check the view types
        RadioButton rbBug = (RadioButton) bindings[6];
        RadioButton rbIken = (RadioButton) bindings[5];
        RadioButton rbOther = (RadioButton) bindings[7];
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding on that root returns this
        // object. The root's own tag was reset to null just before.
        setRootTag(root);
        synchronized(this) {
                // Field initialization has already set every bit after the superclass constructor
                // returned. This narrows the flags to one pending-pass bit.
                mDirtyFlags = 0x1L;
        }
        // Queues the first pass instead of running it here. Until it runs, hasPendingBindings
        // returns true.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass has nothing to write and only marks the binding clean.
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
        // Always false, because no observed fields exist to report a change.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
