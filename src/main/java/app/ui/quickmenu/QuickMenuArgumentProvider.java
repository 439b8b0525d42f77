/*
 * Returns one string from the dialog's arguments bundle each time it is called: kind 0 reads the
 * label key and any other kind reads the inputValue key.
 */
package app.ui.quickmenu;

import android.os.BaseBundle;

import com.fentafen.novewrite.android.ui.setting.quickmenu.AddQuickMenuDialog;

import kotlin.jvm.functions.Function0;

public final class QuickMenuArgumentProvider implements Function0 {

    public final int kind;

    public final AddQuickMenuDialog dialog;

    public QuickMenuArgumentProvider(AddQuickMenuDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                final AddQuickMenuDialog self = dialog;
                BaseBundle args = self.getArguments();
                if (args != null) {
                    return args.getString("label");
                }
                // A dialog created without arguments gives null here instead of throwing. A
                // missing key also gives null through getString.
                return null;
            }
            default: {
                final AddQuickMenuDialog self = dialog;
                BaseBundle args = self.getArguments();
                if (args != null) {
                    return args.getString("inputValue");
                }
                return null;
            }
        }
    }
}
