/*
 * Lazy supplier of a string array from the preview fragment's resources. Variant 0 returns the
 * font_sizes array, and any other variant returns font_line_space_sizes. Resources are looked up
 * through the fragment on every invoke, so the fragment must be attached to a context at call
 * time, or getResources throws.
 */
package app.preview;

import com.fentafen.novewrite.R;
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment;

import kotlin.jvm.functions.Function0;

public final class PreviewArrayLoader implements Function0 {
    public final int variant;
    public final PreviewFragment fragment;

    public PreviewArrayLoader(PreviewFragment previewFragment, int i) {
        this.variant = i;
        this.fragment = previewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        PreviewFragment previewFragment = this.fragment;
        // Every non-zero variant falls through to the default branch, so only 0 selects font
        // sizes.
        switch (this.variant) {
            case 0: {
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                String[] stringArray = previewFragment.getResources().getStringArray(R.array.font_sizes);
                return stringArray;
            }
            default: {
                PreviewFragment.Companion companion = PreviewFragment.Companion;
                String[] stringArray = previewFragment.getResources().getStringArray(R.array.font_line_space_sizes);
                return stringArray;
            }
        }
    }
}
