package app.editor;

import android.widget.CompoundButton;

import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment;
import com.fentafen.novewrite.model.SpecificEditorSetting;

/**
 * Each switch writes one boolean editor setting, chosen by kind, into a copy of the current
 * setting.
 */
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
        switch (kind) {
            case 0:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    // Each case puts isChecked at a different argument position, and one bit of
                    // the last argument is cleared to match it: 255 clears bit 8, 447 clears bit
                    // 6, 383 clears bit 7. If an argument moves, its mask must change with it.
                    fragment.getPageViewModel().updateEditorSetting(SpecificEditorSetting.copy((SpecificEditorSetting) fragment.getPageViewModel().editorSetting.getValue(), null, null, null, null,
                            null, null, null, isChecked, 255));
                    return;
                }
            case 1:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    fragment.getPageViewModel().updateEditorSetting(SpecificEditorSetting.copy((SpecificEditorSetting) fragment.getPageViewModel().editorSetting.getValue(), null, null, null, null,
                            null, isChecked, null, null, 447));
                    return;
                }
            default:
                {
                    EditPageFragment.Companion companion = EditPageFragment.Companion;
                    fragment.getPageViewModel().updateEditorSetting(SpecificEditorSetting.copy((SpecificEditorSetting) fragment.getPageViewModel().editorSetting.getValue(), null, null, null, null,
                            null, null, isChecked, null, 383));
                    return;
                }
        }
    }
}
