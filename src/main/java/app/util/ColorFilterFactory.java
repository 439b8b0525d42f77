/*
 * Static helpers: one wraps a colour int and a BlendMode in a new BlendModeColorFilter, and the
 * other does nothing. BlendModeColorFilter exists only from Android API level 29.
 */
package app.util;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class ColorFilterFactory {
    public static BlendModeColorFilter createColorFilter(int i, BlendMode blendMode) {
        return new BlendModeColorFilter(i, blendMode);
    }

    public static void noOp() {}
}
