/*
 * Concrete binding for the theme-setting row. mapBindings walks the inflated view tree once,
 * putting the root in slot 0 and each view listed in viewIds in its mapped slot. The constructor
 * hands those slots to the parent's fields. The layout has no variables, so a rebind only clears
 * the dirty flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class ListItemUiThemeSettingBindingImpl extends ListItemUiThemeSettingBinding {
    /**
     * Maps view ids to slots in the five-entry array from mapBindings; slot 0 is kept for the
     * root.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 sets every bit; the constructor sets it to 1 before any bind reads it.
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout;

    static {
        viewIds.put(R.id.btn_select, 1);
        viewIds.put(R.id.theme_current_primary, 2);
        viewIds.put(R.id.theme_selected, 3);
        viewIds.put(R.id.theme_current_accent, 4);
    }

    public ListItemUiThemeSettingBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 5, viewIds));
    }

    // Views are looked up once and handed to the super constructor
    private ListItemUiThemeSettingBindingImpl(View view, Object[] views) {
        // The slots are reordered to fit the parent constructor: 1 is the select frame, 4 the
        // accent, 2 the primary and 3 the selected image.
        super(view, (FrameLayout) views[1], (AppCompatImageView) views[4], (AppCompatImageView) views[2], (AppCompatImageView) views[3]);
        this.rootLayout = (FrameLayout) views[0];
        // The layout tag on the root is cleared, and setRootTag then stores this binding on the
        // view so it can be found from it again.
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // A value of 1 marks one pending bind, so hasPendingBindings reports true until
            // executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable field is bound, so a field change never triggers a rebind.
        return false;
    }
}
