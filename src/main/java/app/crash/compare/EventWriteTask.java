/*
 * Runnable that writes one crash report event under the session id read from its event metadata,
 * so the write happens whenever an executor runs it. The coordinator, event, metadata and priority
 * flag are fixed at construction and each is read once in run.
 */
package app.crash.compare;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class EventWriteTask implements Runnable {
    public final SessionReportingCoordinator coordinator;
    public final CrashlyticsReport.Session.Event event;
    public final boolean highPriority;
    public final EventMetadata metadata;

    public EventWriteTask(SessionReportingCoordinator sessionReportingCoordinator, CrashlyticsReport.Session.Event event, EventMetadata eventMetadata, boolean highPriority) {
        this.coordinator = sessionReportingCoordinator;
        this.event = event;
        this.metadata = eventMetadata;
        this.highPriority = highPriority;
    }

    @Override
    public final void run() {
        SessionReportingCoordinator sessionReportingCoordinator = this.coordinator;
        CrashlyticsReport.Session.Event event = this.event;
        boolean highPriority = this.highPriority;
        // getClass() here acts as a null check, so a null coordinator throws before anything is
        // logged or written.
        sessionReportingCoordinator.getClass();
        Logger.a.a(3);
        String sessionId = this.metadata.a;
        // The write goes through the coordinator's b field, with the highPriority flag passed on
        // unchanged.
        sessionReportingCoordinator.b.d(event, sessionId, highPriority);
    }
}
