package app.preview;

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment;
import com.fentafen.novewrite.model.SpecificEditorSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Variant 0 writes the new value into the fourth copy argument and any other variant into the
 * fifth. The argument must be an Integer.
 */
public final class PreviewSettingUpdater implements Function1 {
    public final int variant;
    public final PreviewFragment fragment;

    public PreviewSettingUpdater(PreviewFragment previewFragment, int i) {
        this.variant = i;
        this.fragment = previewFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        PreviewFragment previewFragment = this.fragment;
        switch (this.variant) {
            case 0: {
                int intValue = ((Integer) obj).intValue();
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                // The mask leaves every field but the given one at its current value
                previewFragment.getViewModel().updateSetting(SpecificEditorSetting.copy$default((SpecificEditorSetting) previewFragment.getViewModel().settingState.getValue(), null, null, null, Integer.valueOf(intValue), null, null, null, null, 503));
                return unit;
            }
            default: {
                int intValue = ((Integer) obj).intValue();
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                // 495 is 511 with bit 16 cleared, which frees only the fifth field. Case 0 uses
                // 503, which is 511 with bit 8 cleared, for the fourth.
                previewFragment.getViewModel().updateSetting(SpecificEditorSetting.copy$default((SpecificEditorSetting) previewFragment.getViewModel().settingState.getValue(), null, null, null, null, Integer.valueOf(intValue), null, null, null, 495));
                return unit;
            }
        }
    }
}
