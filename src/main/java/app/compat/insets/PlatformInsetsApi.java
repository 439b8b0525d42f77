/*
 * Stateless static forwarders to window-insets, insets-animation and SDK extension APIs, each a
 * single platform call. Arguments pass straight through without checks or conversion, so any
 * invalid value is rejected, if at all, by the platform call itself.
 */
package app.compat.insets;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class PlatformInsetsApi {
    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static int getSExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void noOp() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    /**
     * Per the WindowInsetsAnimation constructor, the int is the inset type mask and the long is
     * the duration in milliseconds.
     */
    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }
}
