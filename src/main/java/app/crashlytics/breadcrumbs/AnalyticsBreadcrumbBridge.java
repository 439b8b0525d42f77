/*
 * Lets one AnalyticsDeferredProxy serve as both a breadcrumb source and an analytics event logger.
 * Logged bundles go to the proxy's a field. Handler registration goes to the proxy's current
 * source in b, and while that source is the disabled one, the handler is also kept in the proxy's
 * list c.
 */
package app.crashlytics.breadcrumbs;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

public final class AnalyticsBreadcrumbBridge implements BreadcrumbSource, AnalyticsEventLogger {
    public final AnalyticsDeferredProxy analyticsDeferredProxy;

    public AnalyticsBreadcrumbBridge(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.analyticsDeferredProxy = analyticsDeferredProxy;
    }

    @Override
    public void c(Bundle bundle) {
        // Forwards the bundle unchanged; nothing is checked or buffered here.
        this.analyticsDeferredProxy.a.c(bundle);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy analyticsDeferredProxy = this.analyticsDeferredProxy;
        // Holding the proxy's lock makes the check of b and the registration one step with respect
        // to any other code synchronized on the same proxy.
        synchronized (analyticsDeferredProxy) {
            // Remember the handler while the source is still the disabled one.
            if (analyticsDeferredProxy.b instanceof DisabledBreadcrumbSource) {
                analyticsDeferredProxy.c.add(breadcrumbHandler);
            }
            // The handler is always registered with the current source, even when it was also
            // added to c above.
            analyticsDeferredProxy.b.registerBreadcrumbHandler(breadcrumbHandler);
        }
    }
}
