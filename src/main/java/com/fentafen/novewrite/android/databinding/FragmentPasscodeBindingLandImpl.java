/*
 * Builds a FragmentPasscodeBinding on an inflated root using the same id-to-slot map as
 * FragmentPasscodeBindingImpl, so both fill the base fields identically. mapBindings produces 18
 * slots with the outer LinearLayout at 0 and the mapped ids at 1 to 17. Seven slots go to base
 * fields, and tv_0 to tv_9 are cast into locals. The dirty flag holds one bit after construction,
 * and the executeBindings that requestRebind schedules clears it.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentPasscodeBindingLandImpl extends FragmentPasscodeBinding  {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_header takes slot 1, and the four input icons take slots 2 to 5.
        sViewsWithIds.put(R.id.tv_header, 1);
        sViewsWithIds.put(R.id.input_icon_1, 2);
        sViewsWithIds.put(R.id.input_icon_2, 3);
        sViewsWithIds.put(R.id.input_icon_3, 4);
        sViewsWithIds.put(R.id.input_icon_4, 5);
        sViewsWithIds.put(R.id.tv_1, 6);
        sViewsWithIds.put(R.id.tv_2, 7);
        sViewsWithIds.put(R.id.tv_3, 8);
        sViewsWithIds.put(R.id.tv_4, 9);
        sViewsWithIds.put(R.id.tv_5, 10);
        sViewsWithIds.put(R.id.tv_6, 11);
        sViewsWithIds.put(R.id.tv_7, 12);
        sViewsWithIds.put(R.id.tv_8, 13);
        sViewsWithIds.put(R.id.tv_9, 14);
        sViewsWithIds.put(R.id.tv_cancel, 15);
        // tv_0 sits at 16, between tv_cancel and tv_del.
        sViewsWithIds.put(R.id.tv_0, 16);
        sViewsWithIds.put(R.id.tv_del, 17);
    }

    public FragmentPasscodeBindingLandImpl(@NonNull View root) {
        // Array size 18 must exceed the largest mapped index, which is 17.
        this(root, ViewDataBinding.mapBindings(root, 18, sViewsWithIds));
    }
    private FragmentPasscodeBindingLandImpl(View root, Object[] bindings) {
        // Arguments follow base parameter order, so a change to sViewsWithIds needs matching index
        // changes here.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[2]
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[3]
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[4]
            , (com.fentafen.novewrite.android.ui.customview.AccentImageView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            );
        // views with ids that have no field of their own
        TextView tv0 = (TextView) bindings[16];
        TextView tv1 = (TextView) bindings[6];
        TextView tv2 = (TextView) bindings[7];
        TextView tv3 = (TextView) bindings[8];
        TextView tv4 = (TextView) bindings[9];
        TextView tv5 = (TextView) bindings[10];
        TextView tv6 = (TextView) bindings[11];
        TextView tv7 = (TextView) bindings[12];
        TextView tv8 = (TextView) bindings[13];
        TextView tv9 = (TextView) bindings[14];
        ((LinearLayout) bindings[0]).setTag(null);
        // Records this binding on root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so executing only clears the bits.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use.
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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
