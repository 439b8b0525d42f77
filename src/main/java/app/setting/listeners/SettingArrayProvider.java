/*
 * Supplies a string array from the fragment's resources when invoked: kind 0 yields the font size
 * entries, and any other kind yields the line spacing entries.
 */
package app.setting.listeners;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.setting.SettingFragment;

import kotlin.jvm.functions.Function0;

/** Supplies the font size (kind 0) or line spacing string array of SettingFragment. */
public final class SettingArrayProvider implements Function0 {
    public final int kind;
    public final SettingFragment fragment;

    public SettingArrayProvider(SettingFragment settingFragment, int i) {
        this.kind = i;
        this.fragment = settingFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SettingFragment.Companion companion = SettingFragment.Companion;
                // The array is read again on each call through getResources, which needs the
                // fragment attached to a context.
                return this.fragment.getResources().getStringArray(R.array.font_sizes);
            default:
                SettingFragment.Companion companion2 = SettingFragment.Companion;
                return this.fragment.getResources().getStringArray(R.array.font_line_space_sizes);
        }
    }
}
