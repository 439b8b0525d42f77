/*
 * Creates the template text row binding. mapBindings walks the root once into a six-slot array,
 * and the private constructor reorders those slots into the parent's five fields. The root
 * ConstraintLayout's tag is replaced by this binding. The binding is then marked dirty and a
 * rebind is requested. With no variables declared, executeBindings only clears the dirty flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentImageView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;

public class ListItemTemplateTextBindingImpl extends ListItemTemplateTextBinding {

    /**
     * Slots follow the id order: btn_add 1, item_views 2, tv_content 3, btn_edit 4 and btn_delete
     * 5. Slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_add, 1);
        sViewsWithIds.put(R.id.item_views, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.btn_edit, 4);
        sViewsWithIds.put(R.id.btn_delete, 5);
    }

    public ListItemTemplateTextBindingImpl(View root) {
        // Six slots: the root plus the five mapped ids.
        this(root, ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
    }
    private ListItemTemplateTextBindingImpl(View root, Object[] bindings) {
        // Argument order differs from slot order: slot 1 (btn_add), then slot 5 (btn_delete), slot
        // 4 (btn_edit), slot 2 (item_views) and slot 3 (tv_content).
        super(root
            , (CustomButtonBig) bindings[1]
            , (AccentImageView) bindings[5]
            , (AccentImageView) bindings[4]
            , (Group) bindings[2]
            , (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, whose tag was cleared on the line above.
        setRootTag(root);
        synchronized(this) {
            // Field initializers run after super returns, so the declared -1 is already set and is
            // replaced here by 1.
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
