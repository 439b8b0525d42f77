/*
 * Breadcrumb handler that holds only the CrashlyticsCore passed at construction; the class itself
 * declares no further methods.
 */
package app.crash.compare;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
    public final CrashlyticsCore core;

    public CrashlyticsBreadcrumbHandler(CrashlyticsCore crashlyticsCore) {
        this.core = crashlyticsCore;
    }
}
