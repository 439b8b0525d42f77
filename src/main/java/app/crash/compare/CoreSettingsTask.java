/*
 * Runnable that hands a settings controller to CrashlyticsCore.a when run, so the call can be
 * queued on an executor. The kind field picks a switch branch, but both branches make the same
 * call, so every kind value gives the same result.
 */
package app.crash.compare;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

public final class CoreSettingsTask implements Runnable {
    public final int kind;
    public final CrashlyticsCore core;
    public final SettingsController controller;

    public CoreSettingsTask(CrashlyticsCore crashlyticsCore, SettingsController settingsController, int i) {
        this.kind = i;
        this.core = crashlyticsCore;
        this.controller = settingsController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.core.a(this.controller);
                break;
            default:
                this.core.a(this.controller);
                break;
        }
    }
}
