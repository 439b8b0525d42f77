/*
 * One class with two uses, chosen by constructor. As a deferred handler, once a native Crashlytics
 * component is provided, it passes a new instance with the same session id, time and session data
 * to the proxy's a field. As a critical section, it gives the uploader's SQLite event store an e_2
 * built from the clock reading plus the stored time and the transport context. The target and data
 * fields hold different types in each use, so each method casts them; calling a method on an
 * instance from the other constructor throws ClassCastException.
 */
package app.crashlytics.tasks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.e_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsNativeSessionTask implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection {
    public final Object target;
    /**
     * A timestamp in the session case, and an amount added to the clock reading in the uploader
     * case.
     */
    public final long time;
    public final Object data;

    public CrashlyticsNativeSessionTask(String sessionId, long time, StaticSessionData sessionData) {
        this.target = sessionId;
        this.time = time;
        this.data = sessionData;
    }

    public CrashlyticsNativeSessionTask(Uploader uploader, TransportContext transportContext, long time) {
        this.target = uploader;
        this.data = transportContext;
        this.time = time;
    }

    @Override
    public void handle(Provider provider) {
        // The provided component must be the deferred proxy class, or this cast throws.
        CrashlyticsNativeComponentDeferredProxy crashlyticsNativeComponentDeferredProxy = (CrashlyticsNativeComponentDeferredProxy) ((CrashlyticsNativeComponent) provider.get());
        StaticSessionData staticSessionData = (StaticSessionData) this.data;
        crashlyticsNativeComponentDeferredProxy.getClass();
        Logger.a.a(2);
        // The copy carries the same session id, time and data, and it is this copy that the proxy
        // receives.
        CrashlyticsNativeSessionTask crashlyticsNativeSessionTask = new CrashlyticsNativeSessionTask((String) this.target, this.time, staticSessionData);
        crashlyticsNativeComponentDeferredProxy.a.a(crashlyticsNativeSessionTask);
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.target;
        // Current clock time plus the stored delay.
        long nextTime = uploader.g.a() + this.time;
        SQLiteEventStore eventStore = (SQLiteEventStore) uploader.c;
        TransportContext transportContext = (TransportContext) this.data;
        eventStore.getClass();
        // With a clock reading of 1000 and a stored time of 500, the e_2 gets 1500 together with
        // the transport context.
        eventStore.z(new e_2(nextTime, transportContext));
        // The critical section produces no value, so it returns null.
        return null;
    }
}
