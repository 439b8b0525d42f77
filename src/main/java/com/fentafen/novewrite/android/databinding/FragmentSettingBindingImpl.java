/*
 * Builds the settings-screen binding by walking the inflated view tree once. mapBindings fills an
 * array of 53 slots using the id table. The private constructor casts each slot to its view type
 * and passes the views to the abstract parent in that parent's parameter order. It then tags the
 * root and schedules a first pass. Slot 0 is the root ScrollView, and slots 1 to 52 come from the
 * table. With no bound variables, that pass does nothing but clear the single dirty flag.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.fentafen.novewrite.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    /**
     * Maps each view id to its slot in the bindings array, with slots running 1 to 52 and no gaps
     * or repeats. For example, R.id.about_app gets 49, and the constructor reads bindings[49] as
     * its first argument, aboutApp.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_banner, 1);
        // The section headers and the scroll-preview alert text are mapped only so the constructor
        // can cast them. They get no field.
        sViewsWithIds.put(R.id.tv_section_1, 2);
        sViewsWithIds.put(R.id.tv_section_2, 3);
        sViewsWithIds.put(R.id.tv_section_2_detail, 4);
        sViewsWithIds.put(R.id.tv_section_3, 5);
        sViewsWithIds.put(R.id.tv_section_4, 6);
        sViewsWithIds.put(R.id.tv_section_5, 7);
        sViewsWithIds.put(R.id.tv_section_6, 8);
        sViewsWithIds.put(R.id.tv_alert_scroll_preview, 9);
        sViewsWithIds.put(R.id.btn_mail, 10);
        sViewsWithIds.put(R.id.btn_review, 11);
        sViewsWithIds.put(R.id.btn_share, 12);
        sViewsWithIds.put(R.id.barrier, 13);
        sViewsWithIds.put(R.id.btn_login, 14);
        sViewsWithIds.put(R.id.open_history, 15);
        sViewsWithIds.put(R.id.list_item_font_size, 16);
        sViewsWithIds.put(R.id.tv_font_size_current, 17);
        sViewsWithIds.put(R.id.font_line_spacing, 18);
        sViewsWithIds.put(R.id.tv_font_line_spacing_current, 19);
        sViewsWithIds.put(R.id.auto_space, 20);
        sViewsWithIds.put(R.id.auto_space_current, 21);
        sViewsWithIds.put(R.id.auto_question_after_space, 22);
        sViewsWithIds.put(R.id.auto_question_after_space_current, 23);
        sViewsWithIds.put(R.id.threepoint_reader_rule, 24);
        sViewsWithIds.put(R.id.threepoint_reader_rule_current, 25);
        sViewsWithIds.put(R.id.auto_hide_wide_mode, 26);
        sViewsWithIds.put(R.id.auto_hide_wide_mode_current, 27);
        sViewsWithIds.put(R.id.quick_menu_oneline, 28);
        sViewsWithIds.put(R.id.quick_menu_oneline_current, 29);
        sViewsWithIds.put(R.id.show_quick_menu, 30);
        sViewsWithIds.put(R.id.show_quick_menu_current, 31);
        sViewsWithIds.put(R.id.edit_quick_menu, 32);
        sViewsWithIds.put(R.id.scroll_preview, 33);
        sViewsWithIds.put(R.id.scroll_preview_current, 34);
        sViewsWithIds.put(R.id.scroll_return_on_preview, 35);
        sViewsWithIds.put(R.id.scroll_return_on_preview_current, 36);
        sViewsWithIds.put(R.id.dark_mode, 37);
        sViewsWithIds.put(R.id.dark_mode_current, 38);
        sViewsWithIds.put(R.id.font, 39);
        sViewsWithIds.put(R.id.tv_font_current, 40);
        sViewsWithIds.put(R.id.theme, 41);
        sViewsWithIds.put(R.id.theme_current_primary, 42);
        sViewsWithIds.put(R.id.theme_current_accent, 43);
        sViewsWithIds.put(R.id.backup_restore, 44);
        sViewsWithIds.put(R.id.passcode, 45);
        sViewsWithIds.put(R.id.passcode_current, 46);
        sViewsWithIds.put(R.id.update_history, 47);
        sViewsWithIds.put(R.id.help, 48);
        sViewsWithIds.put(R.id.about_app, 49);
        sViewsWithIds.put(R.id.terms, 50);
        sViewsWithIds.put(R.id.policy, 51);
        sViewsWithIds.put(R.id.debug, 52);
    }

    public FragmentSettingBindingImpl(View root) {
        // 53 slots: the root at 0 plus the 52 table entries. Keep the size one above the highest
        // slot number whenever the table changes.
        this(root, ViewDataBinding.mapBindings(root, 53, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, which differs from slot
        // order. For example, autoHideWideMode is slot 26 and its switch is slot 27, while
        // backupRestore is slot 44. Each cast is checked at run time, so if a view's type changes
        // in the layout, this line throws ClassCastException.
        super(root
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[49]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[27]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[22]
            , (androidx.appcompat.widget.SwitchCompat) bindings[23]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[44]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[14]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[12]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[37]
            , (androidx.appcompat.widget.SwitchCompat) bindings[38]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[52]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[32]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[39]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[18]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[48]
            , (android.widget.ImageView) bindings[1]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[16]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[15]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[45]
            , (androidx.appcompat.widget.SwitchCompat) bindings[46]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[51]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[28]
            , (androidx.appcompat.widget.SwitchCompat) bindings[29]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[33]
            , (androidx.appcompat.widget.SwitchCompat) bindings[34]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[35]
            , (androidx.appcompat.widget.SwitchCompat) bindings[36]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[30]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[50]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[24]
            , (androidx.appcompat.widget.SwitchCompat) bindings[25]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (com.fentafen.novewrite.android.ui.customview.CustomListItem) bindings[47]
            );
        // these views have no field; the casts only check the view types
        Barrier barrier = (Barrier) bindings[13];
        TextView tvAlertScrollPreview = (TextView) bindings[9];
        TextView tvSection1 = (TextView) bindings[2];
        TextView tvSection2 = (TextView) bindings[3];
        TextView tvSection2Detail = (TextView) bindings[4];
        TextView tvSection3 = (TextView) bindings[5];
        TextView tvSection4 = (TextView) bindings[6];
        TextView tvSection5 = (TextView) bindings[7];
        TextView tvSection6 = (TextView) bindings[8];
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        // Records this binding as the root's tag, so DataBindingUtil.getBinding on that root
        // returns this object.
        setRootTag(root);
        synchronized(this) {
                // Field initialization has already set every bit after the superclass constructor
                // returned. This narrows the flags to a single pending-pass bit.
                mDirtyFlags = 0x1L;
        }
        // Queues the first pass instead of running it in the constructor. Until it runs,
        // hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No variables or expressions are bound, so a pass has nothing to write to the views
            // and only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that the constructor and executeBindings hold
            // when they write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Returns false for every id, because the binding observes no fields and no change notice
        // can mark it dirty.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
