/*
 * Writes the new checked state of one editor switch into the page view model's
 * SpecificEditorSetting. The kind given at construction picks which of three boolean fields
 * changes. Each case reads the current setting, copies it with every other field kept, and passes
 * the copy to updateSpecificEditorSetting, so the stored setting is replaced rather than changed
 * in place.
 */
package app.editor;

import android.widget.CompoundButton;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment;
import com.fentafen.novewrite.model.SpecificEditorSetting;

public final class EditPageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final EditPageFragment fragment;

    public EditPageSwitchListener(EditPageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        EditPageFragment fragment = this.fragment;
        // Any kind other than 0 and 1 updates the third field, so one class serves all three
        // switches.
        switch (kind) {
            case 0:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    // Each case puts isChecked in the field of its own switch: line border, line
                    // number, new-line mark.
                    SpecificEditorSetting s = fragment.getPageViewModel().getSpecificEditorSetting().getValue();
                    // copy takes its fields by position, so the seventh, eighth and ninth
                    // arguments must keep this order in every case. Swapping them would make a
                    // switch change the wrong setting.
                    fragment.getPageViewModel().updateSpecificEditorSetting(s.copy(s.getFontSize(), s.getLineSpace(), s.getFont(), s.getBackgroundColor(),
                            s.getTextColor(), s.isTategaki(), isChecked, s.getLineNumber(), s.getNewLineMarker()));
                    return;
                }
            case 1:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    // The setting is read fresh on each toggle, so changes made by the other
                    // switches since construction are kept.
                    SpecificEditorSetting s = fragment.getPageViewModel().getSpecificEditorSetting().getValue();
                    fragment.getPageViewModel().updateSpecificEditorSetting(s.copy(s.getFontSize(), s.getLineSpace(), s.getFont(), s.getBackgroundColor(),
                            s.getTextColor(), s.isTategaki(), s.getLineBorder(), isChecked, s.getNewLineMarker()));
                    return;
                }
            default:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    SpecificEditorSetting s = fragment.getPageViewModel().getSpecificEditorSetting().getValue();
                    fragment.getPageViewModel().updateSpecificEditorSetting(s.copy(s.getFontSize(), s.getLineSpace(), s.getFont(), s.getBackgroundColor(),
                            s.getTextColor(), s.isTategaki(), s.getLineBorder(), s.getLineNumber(), isChecked));
                    return;
                }
        }
    }
}
