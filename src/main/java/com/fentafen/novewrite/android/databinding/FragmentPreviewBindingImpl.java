/*
 * Concrete binding for fragment_preview that keeps the settings panel's visibility in step with
 * the view model's settingVisible LiveData. executeBindings reads that LiveData, registers on it
 * in slot 0 and shows or hides the panel. onFieldChange marks the binding dirty when the LiveData
 * changes, which leads to another executeBindings pass.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.customview.CustomWebView;
import com.fentafen.novewrite.android.ui.customview.preview.PreviewViewModel;

public class FragmentPreviewBindingImpl extends FragmentPreviewBinding {

    public static final SparseIntArray viewIdMap;

    // Bit 1: setting visibility data changed, bit 4: initial full bind.
    public long dirtyFlags = -1;

    /**
     * The settings panel whose visibility follows settingVisible; it sits in slot 1, which the id
     * map does not list.
     */
    public final LinearLayout settingLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // Ids start at slot 2, because slot 0 is the root and slot 1 is the settings panel, which
        // mapBindings fills without an id entry.
        sparseIntArray.put(R.id.tv_edit_setting_title, 2);
        sparseIntArray.put(R.id.tv_load_other_setting, 3);
        sparseIntArray.put(R.id.btn_font_size, 4);
        sparseIntArray.put(R.id.tv_font_size_current, 5);
        sparseIntArray.put(R.id.btn_font_line_space, 6);
        sparseIntArray.put(R.id.tv_font_line_spacing_current, 7);
        sparseIntArray.put(R.id.btn_font, 8);
        sparseIntArray.put(R.id.tv_font_current, 9);
        sparseIntArray.put(R.id.btn_background_color, 10);
        sparseIntArray.put(R.id.background_current, 11);
        sparseIntArray.put(R.id.btn_text_color, 12);
        sparseIntArray.put(R.id.textcolor_current, 13);
        sparseIntArray.put(R.id.webView, 14);
    }

    public FragmentPreviewBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 15, viewIdMap));
    }

    private FragmentPreviewBindingImpl(View view, Object[] bindings) {
        super(view, (AppCompatImageView) bindings[11], (CustomListItem) bindings[10], (CustomListItem) bindings[8], (CustomListItem) bindings[6], (CustomListItem) bindings[4], (CustomListItem) bindings[12], (AppCompatImageView) bindings[13], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[3], (CustomWebView) bindings[14]);
        this.dirtyFlags = -1;
        TextView editSettingTitleText = (TextView) bindings[2];
        ((LinearLayout) bindings[0]).setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.settingLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 4 alone passes the mask 7 in executeBindings: 4 & 7 = 4, so the first pass
            // applies the visibility.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change that arrives mid-bind
            // sets fresh bits for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PreviewViewModel previewViewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so either a LiveData change or the initial bind refreshes
        // the panel.
        long settingDirty = dirty & 7;
        int i = 0;
        if (settingDirty != 0) {
            MutableLiveData settingVisible;
            if (previewViewModel != null) {
                settingVisible = previewViewModel.settingVisible;
            } else {
                settingVisible = null;
            }
            // Registers this binding on the LiveData in slot 0, or drops the registration when
            // there is no view model.
            updateLiveDataRegistration(0, settingVisible);
            // safeUnbox turns a missing LiveData or a null value into false.
            boolean visible = ViewDataBinding.safeUnbox(settingVisible != null ? (Boolean) settingVisible.getValue() : null);
            if (settingDirty != 0) {
                dirty |= visible ? 16 : 8;
            }
            if (!visible) {
                // 8 is View.GONE; otherwise i stays 0, which is View.VISIBLE.
                i = 8;
            }
        }
        if ((dirty & 7) != 0) {
            this.settingLayout.setVisibility(i);
        }
    }

    @Override
    public final boolean onFieldChange(int i, int fieldId, Object obj) {
        if (i == 0) {
            MutableLiveData data = (MutableLiveData) obj;
            // Field id 0 means the LiveData value itself changed; setting bit 1 and returning true
            // lets ViewDataBinding schedule a rebind.
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }
}
