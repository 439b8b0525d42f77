/*
 * Binds viewModel.convertedText to the rubi conversion screen. The text goes into tvMessage;
 * tvMessage, textArrow and the three outline buttons are shown only when the text is non-empty. A
 * LiveData change reaches onFieldChange, which sets dirty bit 1. executeBindings then snapshots
 * the flags under the lock, re-registers the LiveData in slot 0 and pushes the value to the views.
 * The constructor seeds bit 4 so that the first pass runs.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBigOutline;
import com.fentafen.novewrite.android.ui.customview.CustomTextArrow;
import com.fentafen.novewrite.android.ui.fenvaria.page.list.convert.ConvertRubiViewModel;

public class FragmentConvertRubiBindingImpl extends FragmentConvertRubiBinding  {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.sp_siteType, 6);
        viewIds.put(R.id.btn_convert, 7);
    }

    public long dirtyFlags = -1L;

    public FragmentConvertRubiBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 8, FragmentConvertRubiBindingImpl.viewIds));
    }

    // Receives the mapped views so they can be handed to the super constructor
    private FragmentConvertRubiBindingImpl(View view, Object[] bindings) {
        super(view, (CustomButtonBig) bindings[7], (CustomButtonBigOutline) bindings[3],
                (CustomButtonBigOutline) bindings[2], (CustomButtonBigOutline) bindings[4], (TextView) bindings[5],
                (CustomTextArrow) bindings[1], (AppCompatSpinner) bindings[6]);
        this.btnOutline1.setTag(null);
        this.btnOutline2.setTag(null);
        this.btnOutline3.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.tvMessage.setTag(null);
        this.textArrow.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 4 marks the initial bind. It falls inside the mask 7 that executeBindings
            // checks, so the first pass reads convertedText.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a change arriving mid-pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ConvertRubiViewModel viewModel = this.viewModel;
        String str = null;
        int i = 0;
        int i2 = 0;
        if ((dirtyFlags & 7L) != 0L) {
            MutableLiveData<String> viewModelConvertedText = null;

            if (viewModel != null) {
                viewModelConvertedText = viewModel.convertedText;
            }
            // Slot 0 matches localFieldId 0 in onFieldChange. Passing null, when viewModel or its
            // LiveData is missing, drops any earlier registration.
            updateLiveDataRegistration(0, viewModelConvertedText);

            if (viewModelConvertedText != null) {
                str = viewModelConvertedText.getValue();
            }

            final int count = str != null ? str.length() : 0;
            final boolean isEmpty = count==0;

            if ((dirtyFlags & 7L) != 0L) dirtyFlags |= isEmpty ? 16 : 8;
            // 8 is View.GONE and 0 is View.VISIBLE. For "abc", count is 3 and isEmpty is false, so
            // the views are shown; null or "" gives count 0 and hides them.
            i = isEmpty ? 8 : 0;
            i2 = i;
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.btnOutline1.setVisibility(i2);
            this.btnOutline2.setVisibility(i2);
            this.btnOutline3.setVisibility(i2);
            TextViewBindingAdapter.setText(this.tvMessage, str);
            this.tvMessage.setVisibility(i2);
            this.textArrow.setVisibility(i2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags==0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only slot 0 (convertedText) with fieldId 0, the id a LiveData change reports, sets bit 1
        // and returns true to request a rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
}
