/*
 * Concrete binding for the page edit screen that mirrors PageEditViewModel state flows onto view
 * text and visibility, and pushes edits in the title, body and note fields back into those flows.
 * Each observed flow has a local field id from 0 to 8, and its dirty bit is 1 shifted by that id.
 * onFieldChange and setViewModel set bits; executeBindings takes and clears them under the lock,
 * re-reads and re-registers the flows whose masks are hit, and then applies only the matching view
 * updates. Bit 512 marks a new view model and bit 1024 the first bind; both are in every refresh
 * mask, so either one refreshes all bound views.
 */
package com.fentafen.novewrite.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.leinardi.android.speeddial.SpeedDialView;
import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton;
import com.fentafen.novewrite.android.ui.customview.AccentTextView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.customview.WrapEditText;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.QuickMenuView;

import kotlinx.coroutines.flow.MutableStateFlow;

public class FragmentEditPageBindingImpl extends FragmentEditPageBinding {

    /**
     * Maps layout ids to binding slots 11 to 33. Slots 0 to 10 are the views whose binding tags
     * the constructor clears.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    // Two-way binding: pushes text typed into titleEdit back to the view model.
    public final InverseBindingListener titleEditTextChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(titleEdit);
            // mViewModel is read at call time, so the watcher installed once at first bind follows
            // later setViewModel calls. With no model or no flow, the typed text is dropped.
            PageEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow title = viewModel.title;
                if (title != null) {
                    // The new value reaches onFieldChange through slot 8 and sets bit 256. The
                    // next executeBindings then writes the flow's value back into titleEdit.
                    title.setValue(text);
                }
            }
        }
    };

    // Two-way binding: pushes text typed into bodyEdit back to the view model.
    public final InverseBindingListener bodyEditTextChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(bodyEdit);
            PageEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow body = viewModel.body;
                if (body != null) {
                    body.setValue(text);
                }
            }
        }
    };

    // Two-way binding: pushes text typed into noteEdit back to the view model.
    public final InverseBindingListener noteEditTextChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(noteEdit);
            PageEditViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableStateFlow note = viewModel.note;
                if (note != null) {
                    note.setValue(text);
                }
            }
        }
    };

    /**
     * Starts at -1, so every bit reads as pending until the constructor replaces it with 1024.
     * Bits 0 to 8 follow the local field ids, 512 means a new view model, 1024 means the first
     * bind, and higher bits record branches taken inside executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * The three panels have no field in the base class, so they are kept here for their visibility
     * bindings.
     */
    public final LinearLayout searchPanel;

    public final LinearLayout replacePanel;

    public final LinearLayout settingPanel;

    static {
        // These slot numbers must agree with the indices the constructor casts. A shifted entry
        // would hand the wrong view to a field or fail the cast.
        viewIdIndex.put(R.id.tv_edit_setting_title, 11);
        viewIdIndex.put(R.id.tv_load_other_setting, 12);
        viewIdIndex.put(R.id.btn_font_size, 13);
        viewIdIndex.put(R.id.tv_font_size_current, 14);
        viewIdIndex.put(R.id.btn_font_line_space, 15);
        viewIdIndex.put(R.id.tv_font_line_spacing_current, 16);
        viewIdIndex.put(R.id.btn_font, 17);
        viewIdIndex.put(R.id.tv_font_current, 18);
        viewIdIndex.put(R.id.btn_background_color, 19);
        viewIdIndex.put(R.id.background_current, 20);
        viewIdIndex.put(R.id.btn_text_color, 21);
        viewIdIndex.put(R.id.textcolor_current, 22);
        viewIdIndex.put(R.id.switch_line_number, 23);
        viewIdIndex.put(R.id.switch_line_border, 24);
        viewIdIndex.put(R.id.switch_new_line_mark, 25);
        viewIdIndex.put(R.id.et_content, 26);
        viewIdIndex.put(R.id.tv_search_result_count, 27);
        viewIdIndex.put(R.id.btn_up, 28);
        viewIdIndex.put(R.id.btn_down, 29);
        viewIdIndex.put(R.id.btn_close_search, 30);
        viewIdIndex.put(R.id.btn_replace, 31);
        viewIdIndex.put(R.id.btn_replace_all, 32);
        viewIdIndex.put(R.id.quick_menu, 33);
    }

    public FragmentEditPageBindingImpl(View root) {
        this(root, mapBindings(root));
    }

    private FragmentEditPageBindingImpl(View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order. For example, slot 2 becomes
        // titleEdit, slot 10 bodyEdit, slot 8 noteEdit and slot 3 counterText.
        super(root, (AppCompatImageView) bindings[20], (CustomListItem) bindings[19], (AccentBackgroundImageButton) bindings[7], (AppCompatImageView) bindings[30], (AppCompatImageView) bindings[29], (CustomListItem) bindings[17], (CustomListItem) bindings[15], (CustomListItem) bindings[13], (CustomButtonBig) bindings[6], (CustomButtonBig) bindings[31], (CustomButtonBig) bindings[32], (CustomListItem) bindings[21], (AppCompatImageView) bindings[28], (WrapEditText) bindings[26], (EditText) bindings[2], (EditText) bindings[10], (EditText) bindings[8], (SpeedDialView) bindings[4], (QuickMenuView) bindings[33], (SwitchCompat) bindings[24], (SwitchCompat) bindings[23], (SwitchCompat) bindings[25], (AppCompatImageView) bindings[22], (AccentTextView) bindings[3], (TextView) bindings[18], (TextView) bindings[16], (TextView) bindings[14], (TextView) bindings[12], (TextView) bindings[27]);
        // Clears the binding tags on slots 0 to 10, which mapBindings located by tag rather than
        // through viewIdIndex.
        backgroundPickButton.setTag(null);
        buttonA.setTag(null);
        titleEdit.setTag(null);
        bodyEdit.setTag(null);
        noteEdit.setTag(null);
        speedDial.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        searchPanel = (LinearLayout) bindings[1];
        searchPanel.setTag(null);
        replacePanel = (LinearLayout) bindings[5];
        replacePanel.setTag(null);
        settingPanel = (LinearLayout) bindings[9];
        settingPanel.setTag(null);
        counterText.setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 1024 marks the first bind. Every mask tested in executeBindings includes it, and it
            // alone installs the three text watchers.
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    private static Object[] mapBindings(final View root) {
        // 34 slots: indices 0 to 10 are found by tag, and 11 to 33 through viewIdIndex.
        return ViewDataBinding.mapBindings(root, 34, viewIdIndex);
    }

    // Low bits mark changed observables; higher bits record which branch of a condition was taken.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PageEditViewModel viewModel = mViewModel;
        boolean titleHidden;
        MutableStateFlow isEditingFlow;
        Boolean isEditingValue;
        boolean isEditing;
        String body;
        String note;
        boolean isReplacing;
        int replacePanelVisibility;
        int searchPanelVisibility;
        String counterString;
        String title;
        int titleEditVisibility;
        int buttonAVisibility;
        int pickButtonVisibility;
        // 0x7ff covers bits 0 to 10, meaning any flow change, a new view model or the first bind.
        if ((0x7ffL & dirtyFlags) != 0L) {
            // 0x681 combines title-hidden (1), speed-dial-hidden (128), new model (512) and first
            // bind (1024). The title-hidden value feeds both the title field and the speed dial,
            // so a change to either flow reopens this block.
            if ((dirtyFlags & 0x681L) != 0L) {
                MutableStateFlow titleHiddenFlow;
                if (viewModel != null) {
                    titleHiddenFlow = viewModel.isTitleHidden;
                } else {
                    titleHiddenFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleHiddenFlow);
                // safeUnbox turns a missing flow or a null value into false, so with no view model
                // the title stays visible.
                titleHidden = ViewDataBinding.safeUnbox(titleHiddenFlow != null ? (Boolean) titleHiddenFlow.getValue() : null);
                if ((dirtyFlags & 0x601L) != 0L) {
                    dirtyFlags |= titleHidden ? 1048576L : 524288L;
                }
                if ((dirtyFlags & 0x681L) != 0L) {
                    if (titleHidden) {
                        // Bit 0x1000000 gates the speed-dial read further down, so that flow is
                        // read only while the title is hidden.
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE; for example, titleHidden true gives 8.
                if ((dirtyFlags & 0x601L) != 0L && titleHidden) {
                    titleEditVisibility = 8;
                } else {
                    titleEditVisibility = 0;
                }
            } else {
                titleHidden = false;
                titleEditVisibility = 0;
            }
            // 0x602 combines the isEditing bit with the new-model and first-bind bits.
            long isEditingDirty = dirtyFlags & 0x602L;
            if (isEditingDirty != 0L) {
                if (viewModel != null) {
                    isEditingFlow = viewModel.isEditing;
                } else {
                    isEditingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isEditingFlow);
                if (isEditingFlow != null) {
                    isEditingValue = (Boolean) isEditingFlow.getValue();
                } else {
                    isEditingValue = null;
                }
                isEditing = ViewDataBinding.safeUnbox(isEditingValue);
                if (isEditingDirty != 0L) {
                    if (isEditing) {
                        dirtyFlags |= 0x440000L;
                    } else {
                        dirtyFlags |= 0x220000L;
                    }
                }
                // Editing hides buttonA and shows backgroundPickButton; not editing does the
                // reverse.
                if (isEditing) {
                    buttonAVisibility = 8;
                } else {
                    buttonAVisibility = 0;
                }
                if (isEditing) {
                    pickButtonVisibility = 0;
                } else {
                    pickButtonVisibility = 8;
                }
            } else {
                // These visibility defaults are not applied, because the matching setters below
                // test the same 0x602 mask.
                buttonAVisibility = 0;
                isEditing = false;
                pickButtonVisibility = 0;
                isEditingFlow = null;
                isEditingValue = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                MutableStateFlow bodyFlow;
                if (viewModel != null) {
                    bodyFlow = viewModel.body;
                } else {
                    bodyFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, bodyFlow);
                if (bodyFlow != null) {
                    body = (String) bodyFlow.getValue();
                } else {
                    body = null;
                }
            } else {
                body = null;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                MutableStateFlow noteFlow;
                if (viewModel != null) {
                    noteFlow = viewModel.note;
                } else {
                    noteFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, noteFlow);
                if (noteFlow != null) {
                    note = (String) noteFlow.getValue();
                } else {
                    note = null;
                }
            } else {
                note = null;
            }
            // 0x612 includes the isEditing bit because the setting panel below depends on both
            // isReplacing and isEditing.
            long isReplacingDirty = dirtyFlags & 0x612L;
            if (isReplacingDirty != 0L) {
                MutableStateFlow isReplacingFlow;
                if (viewModel != null) {
                    isReplacingFlow = viewModel.isReplacing;
                } else {
                    isReplacingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, isReplacingFlow);
                isReplacing = ViewDataBinding.safeUnbox(isReplacingFlow != null ? (Boolean) isReplacingFlow.getValue() : null);
                if (isReplacingDirty != 0L) {
                    if (isReplacing) {
                        // Bit 0x1000 records that isReplacing is true, and it makes the block
                        // after this chain re-read isEditing.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x610L) != 0L) {
                    dirtyFlags |= isReplacing ? 67108864L : 33554432L;
                }
                // The replace panel is GONE only when isReplacing is false. If only isEditing
                // changed, the 0x610 test fails, the 0 here is not applied, and the replace-panel
                // setter is skipped as well.
                replacePanelVisibility = (dirtyFlags & 0x610L) != 0L && !isReplacing ? 8 : 0;
            } else {
                replacePanelVisibility = 0;
                isReplacing = false;
            }
            long isSearchingDirty = dirtyFlags & 0x620L;
            if (isSearchingDirty != 0L) {
                MutableStateFlow isSearchingFlow;
                if (viewModel != null) {
                    isSearchingFlow = viewModel.isSearching;
                } else {
                    isSearchingFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, isSearchingFlow);
                boolean isSearching = ViewDataBinding.safeUnbox(isSearchingFlow != null ? (Boolean) isSearchingFlow.getValue() : null);
                if (isSearchingDirty != 0L) {
                    dirtyFlags |= isSearching ? 65536L : 32768L;
                }
                // The search panel is shown only while isSearching is true; a null flow counts as
                // false.
                if (!isSearching) {
                    searchPanelVisibility = 8;
                } else {
                    searchPanelVisibility = 0;
                }
            } else {
                searchPanelVisibility = 0;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                MutableStateFlow charCountFlow;
                if (viewModel != null) {
                    charCountFlow = viewModel.charCount;
                } else {
                    charCountFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, charCountFlow);
                // charCount can be null when the view model or the flow is missing, and it is
                // passed as it is into the text_counter format string.
                Integer charCount = charCountFlow != null ? (Integer) charCountFlow.getValue() : null;
                counterString = counterText.getResources().getString(R.string.text_counter, charCount);
            } else {
                counterString = null;
            }
            // 0x700 pairs the title flow bit (256) with the new-model and first-bind bits.
            if ((dirtyFlags & 0x700L) != 0L) {
                MutableStateFlow titleFlow;
                if (viewModel != null) {
                    titleFlow = viewModel.title;
                } else {
                    titleFlow = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, titleFlow);
                if (titleFlow != null) {
                    title = (String) titleFlow.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            // Reached only when no bit from 0 to 10 is set. dirtyFlags is then 0, so none of the
            // setters below runs.
            titleHidden = false;
            replacePanelVisibility = 0;
            isReplacing = false;
            searchPanelVisibility = 0;
            buttonAVisibility = 0;
            titleEditVisibility = 0;
            isEditing = false;
            pickButtonVisibility = 0;
            isEditingFlow = null;
            counterString = null;
            body = null;
            note = null;
            title = null;
            isEditingValue = null;
        }
        // Set only when isReplacing is true. isEditing is re-read so the setting panel is right
        // even when only the isReplacing flow changed and the isEditing block above was skipped.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (viewModel != null) {
                isEditingFlow = viewModel.isEditing;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isEditingFlow);
            isEditing = ViewDataBinding.safeUnbox(isEditingFlow != null ? (Boolean) isEditingFlow.getValue() : isEditingValue);
            if ((dirtyFlags & 0x602L) != 0L) {
                if (isEditing) {
                    dirtyFlags |= 0x440000L;
                } else {
                    dirtyFlags |= 0x220000L;
                }
            }
        }
        boolean speedDialShown;
        // Read only when the title is hidden, since bit 0x1000000 was set above only in that case.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            MutableStateFlow speedDialHiddenFlow;
            if (viewModel != null) {
                speedDialHiddenFlow = viewModel.isSpeedDialHidden;
            } else {
                speedDialHiddenFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, speedDialHiddenFlow);
            // Inverted: a hidden flag of false means the speed dial can be shown.
            speedDialShown = !ViewDataBinding.safeUnbox(speedDialHiddenFlow != null ? (Boolean) speedDialHiddenFlow.getValue() : null);
        } else {
            speedDialShown = false;
        }
        long settingPanelDirty = dirtyFlags & 0x612L;
        int settingPanelVisibility;
        if (settingPanelDirty != 0L) {
            // Combines the two flows, so the setting panel is VISIBLE only when isReplacing and
            // isEditing are both true. For example, editing without replacing gives isEditing
            // false here and then 8.
            if (!isReplacing) {
                isEditing = false;
            }
            if (settingPanelDirty != 0L) {
                dirtyFlags |= isEditing ? 268435456L : 134217728L;
            }
            if (!isEditing) {
                settingPanelVisibility = 8;
            } else {
                settingPanelVisibility = 0;
            }
        } else {
            settingPanelVisibility = 0;
        }
        long speedDialDirty = dirtyFlags & 0x681L;
        int speedDialVisibility;
        if (speedDialDirty != 0L) {
            // The speed dial is likewise VISIBLE only when the title is hidden and
            // isSpeedDialHidden is false. A visible title forces 8.
            if (!titleHidden) {
                speedDialShown = false;
            }
            if (speedDialDirty != 0L) {
                dirtyFlags |= speedDialShown ? 16384L : 8192L;
            }
            if (!speedDialShown) {
                speedDialVisibility = 8;
            } else {
                speedDialVisibility = 0;
            }
        } else {
            speedDialVisibility = 0;
        }
        // Each setter runs under the same mask that produced its value, so views whose inputs did
        // not change are left untouched.
        if ((dirtyFlags & 0x602L) != 0L) {
            this.backgroundPickButton.setVisibility(pickButtonVisibility);
            this.buttonA.setVisibility(buttonAVisibility);
        }
        if ((dirtyFlags & 0x700L) != 0L) {
            TextViewBindingAdapter.setText(this.titleEdit, title);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            this.titleEdit.setVisibility(titleEditVisibility);
        }
        // Watchers are installed only on the first bind, not on setViewModel, because the
        // listeners look up mViewModel themselves.
        if ((dirtyFlags & 0x400L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, titleEditTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.bodyEdit, bodyEditTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.noteEdit, noteEditTextChanged);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBindingAdapter.setText(this.bodyEdit, body);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            TextViewBindingAdapter.setText(this.noteEdit, note);
        }
        if ((dirtyFlags & 0x681L) != 0L) {
            this.speedDial.setVisibility(speedDialVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            this.searchPanel.setVisibility(searchPanelVisibility);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            this.replacePanel.setVisibility(replacePanelVisibility);
        }
        if ((dirtyFlags & 0x612L) != 0L) {
            this.settingPanel.setVisibility(settingPanelVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            TextViewBindingAdapter.setText(this.counterText, counterString);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        switch (localFieldId) {
            case 0 :
                return globalOnChangeFlow1(fieldId);
            case 1 :
                return globalOnChangeFlow2(fieldId);
            case 2 :
                return globalOnChangeFlow3(fieldId);
            case 3 :
                return globalOnChangeFlow0(fieldId);
            case 4 :
                return globalOnChangeFlow4(fieldId);
            case 5 :
                return globalOnChangeFlow6(fieldId);
            case 6 :
                return globalOnChangeFlow5(fieldId);
            case 7 :
                return globalOnChangeFlow7(fieldId);
            case 8 :
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 256;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void setViewModel(final PageEditViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 512;
        }
        notifyChange();
        requestRebind();
    }

    /**
     * Slot 0 is the isTitleHidden flow; setting bit 1 reopens both the title-visibility and
     * speed-dial steps.
     */
    public final boolean globalOnChangeFlow1(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }

    public final boolean globalOnChangeFlow2(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    public final boolean globalOnChangeFlow3(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 4;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 7 is the isSpeedDialHidden flow. Bit 128 is part of mask 0x681, so the title-hidden
     * block runs again and supplies the title-hidden value the speed-dial rule needs.
     */
    public final boolean globalOnChangeFlow7(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 128L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 4 is the isReplacing flow; bit 16 reopens the replace-panel and setting-panel steps.
     */
    public final boolean globalOnChangeFlow4(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 16L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 5 is the isSearching flow and sets bit 32; slot 6, the charCount flow, is handled by
     * globalOnChangeFlow5 and sets bit 64.
     */
    public final boolean globalOnChangeFlow6(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 32L;
                }
                return true;
        }
        return false;
    }

    public final boolean globalOnChangeFlow5(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 64L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 3 is the note flow; bit 8 makes the next pass rewrite noteEdit.
     */
    public final boolean globalOnChangeFlow0(final int localFieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                    dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }
}
