/*
 * Callback that takes an Integer and stores it in the preview's specific editor setting. It reads
 * the current SpecificEditorSetting from the view model, builds a copy with the new value in one
 * slot, and passes that copy to saveSpecificSetting. Variant 0 puts the value where
 * getBackgroundColor() would go, and any other variant puts it where getTextColor() would go. The
 * callback always returns Unit.
 */
package app.preview;

import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment;
import com.fentafen.novewrite.model.SpecificEditorSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
                // The argument must be a non-null Integer, because any other object fails the cast
                // and null fails the unboxing.
                int intValue = ((Integer) obj).intValue();
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                // Every field but the given one keeps its current value
                SpecificEditorSetting s = previewFragment.getPreviewViewModel().getSpecificSetting().getValue();
                // If getValue() returns null, the first getter call on s throws before anything is
                // saved.
                previewFragment.getPreviewViewModel().saveSpecificSetting(s.copy(s.getFontSize(), s.getLineSpace(), s.getFont(), Integer.valueOf(intValue), s.getTextColor(), s.isTategaki(), s.getLineBorder(), s.getLineNumber(), s.getNewLineMarker()));
                return unit;
            }
            default: {
                // This follows the same read, copy and save path as variant 0, but the integer
                // replaces the text colour slot and the background colour is carried over
                // unchanged.
                int intValue = ((Integer) obj).intValue();
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                SpecificEditorSetting s = previewFragment.getPreviewViewModel().getSpecificSetting().getValue();
                previewFragment.getPreviewViewModel().saveSpecificSetting(s.copy(s.getFontSize(), s.getLineSpace(), s.getFont(), s.getBackgroundColor(), Integer.valueOf(intValue), s.isTategaki(), s.getLineBorder(), s.getLineNumber(), s.getNewLineMarker()));
                return unit;
            }
        }
    }
}
