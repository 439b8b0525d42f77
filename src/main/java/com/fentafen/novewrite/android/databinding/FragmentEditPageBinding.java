/*
 * Abstract data binding for the page edit screen. It holds final references to the editor's views,
 * from setting rows and switches to the title, body and note fields, the speed dial and the quick
 * menu, and it keeps the current PageEditViewModel in mViewModel. The implementation fills every
 * field from its mapBindings slots and supplies setViewModel. Only some of these views are driven
 * by bindings, namely text, visibility and two-way edits; the rest are exposed for callers to use
 * directly.
 */
package com.fentafen.novewrite.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.leinardi.android.speeddial.SpeedDialView;
import com.fentafen.novewrite.android.ui.customview.AccentBackgroundImageButton;
import com.fentafen.novewrite.android.ui.customview.AccentTextView;
import com.fentafen.novewrite.android.ui.customview.CustomButtonBig;
import com.fentafen.novewrite.android.ui.customview.CustomListItem;
import com.fentafen.novewrite.android.ui.customview.WrapEditText;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.PageEditViewModel;
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.QuickMenuView;

public abstract class FragmentEditPageBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * Each field gets its view from a fixed binding slot in the implementation's constructor, for
     * example slot 20 for backgroundCurrent. The names imageView2 to imageView4 and listItem2 to
     * listItem5 are used as they stand.
     */
    public final AppCompatImageView backgroundCurrent;

    public final CustomListItem backgroundColorButton;

    /**
     * Visible only while the view model's isEditing flow is true.
     */
    public final AccentBackgroundImageButton backgroundPickButton;

    public final AppCompatImageView imageView2;

    public final AppCompatImageView imageView3;

    public final CustomListItem listItem2;

    public final CustomListItem listItem3;

    public final CustomListItem listItem4;

    /**
     * Hidden while isEditing is true and visible otherwise, the reverse of backgroundPickButton.
     */
    public final CustomButtonBig buttonA;

    public final CustomButtonBig buttonB;

    public final CustomButtonBig buttonC;

    public final CustomListItem listItem5;

    public final AppCompatImageView imageView4;

    public final WrapEditText contentEdit;

    /**
     * Two-way bound: shows the view model's title flow, writes edits back into it, and is GONE
     * while isTitleHidden is true.
     */
    public final EditText titleEdit;

    public final EditText bodyEdit;

    public final EditText noteEdit;

    /**
     * Visible only when the title is hidden and isSpeedDialHidden is false.
     */
    public final SpeedDialView speedDial;

    public final QuickMenuView quickMenu;

    public final SwitchCompat switchLineBorder;

    public final SwitchCompat switchLineNumber;

    public final SwitchCompat switchNewLineMark;

    public final AppCompatImageView textColorCurrent;

    /**
     * Shows the charCount flow formatted through the text_counter string resource.
     */
    public final AccentTextView counterText;

    public final TextView fontCurrentText;

    public final TextView fontLineSpacingText;

    public final TextView fontSizeText;

    public final TextView loadOtherSettingText;

    public final TextView searchResultCount;

    /**
     * Not final: setViewModel replaces it, and the implementation's text listeners read it again
     * on every change.
     */
    public PageEditViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragmentEditPageBinding(View _root,
            AppCompatImageView backgroundCurrent, CustomListItem backgroundColorButton,
            AccentBackgroundImageButton backgroundPickButton, AppCompatImageView imageView2,
            AppCompatImageView imageView3, CustomListItem listItem2, CustomListItem listItem3,
            CustomListItem listItem4, CustomButtonBig buttonA, CustomButtonBig buttonB,
            CustomButtonBig buttonC, CustomListItem listItem5, AppCompatImageView imageView4,
            WrapEditText contentEdit, EditText titleEdit, EditText bodyEdit, EditText noteEdit,
            SpeedDialView speedDial, QuickMenuView quickMenu, SwitchCompat switchLineBorder,
            SwitchCompat switchLineNumber, SwitchCompat switchNewLineMark,
            AppCompatImageView textColorCurrent, AccentTextView counterText,
            TextView fontCurrentText, TextView fontLineSpacingText, TextView fontSizeText,
            TextView loadOtherSettingText, TextView searchResultCount) {
        // Nine observable slots, matching local field ids 0 to 8, under which the implementation
        // registers view-model flows. The null argument is the binding component.
        super(null, _root, 9);
        this.backgroundCurrent = backgroundCurrent;
        this.backgroundColorButton = backgroundColorButton;
        this.backgroundPickButton = backgroundPickButton;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.listItem2 = listItem2;
        this.listItem3 = listItem3;
        this.listItem4 = listItem4;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.buttonC = buttonC;
        this.listItem5 = listItem5;
        this.imageView4 = imageView4;
        this.contentEdit = contentEdit;
        this.titleEdit = titleEdit;
        this.bodyEdit = bodyEdit;
        this.noteEdit = noteEdit;
        this.speedDial = speedDial;
        this.quickMenu = quickMenu;
        this.switchLineBorder = switchLineBorder;
        this.switchLineNumber = switchLineNumber;
        this.switchNewLineMark = switchNewLineMark;
        this.textColorCurrent = textColorCurrent;
        this.counterText = counterText;
        this.fontCurrentText = fontCurrentText;
        this.fontLineSpacingText = fontLineSpacingText;
        this.fontSizeText = fontSizeText;
        this.loadOtherSettingText = loadOtherSettingText;
        this.searchResultCount = searchResultCount;
    }

    /**
     * The implementation stores the model, marks the view-model dirty bit and schedules a rebind,
     * so every bound view is refreshed from the new model.
     */
    public abstract void setViewModel(PageEditViewModel viewModel);

}
