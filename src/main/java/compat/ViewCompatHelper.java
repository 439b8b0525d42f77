/*
 * Groups one-line static calls that each set an autofill or text layout property on a platform
 * view, view structure or layout builder, forwarding the argument directly.
 */
package compat;

import android.text.InputType;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewStructure;

import androidx.compose.ui.platform.AndroidComposeView;

/** Static wrappers around platform View and layout setters. */
public abstract class ViewCompatHelper {
    public static void applyDataIsSensitive(ViewStructure structure) {
        structure.setDataIsSensitive(true);
    }

    public static void applyImportantForAutofill(AndroidComposeView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void applyInputType(ViewStructure structure) {
        // The two flags combine by bitwise OR: 0x1 | 0x80 gives 0x81, a text field with the
        // password variation.
        structure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public static void applyJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
