/*
 * Filename filter whose test is picked by kind: 0 accepts names starting with aqs., 1 accepts
 * names starting with event, and any other value also rejects those ending in an underscore.
 */
package app.crash.compare;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class SessionFileFilter implements FilenameFilter {
    public final int kind;

    public SessionFileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.kind) {
            case 0:
                return str.startsWith("aqs.");
            case 1:
                Charset charset2 = CrashlyticsReportPersistence.e_3;
                return str.startsWith("event");
            default:
                Charset charset3 = CrashlyticsReportPersistence.e_3;
                // For example, event123 passes this branch but event123_ is rejected.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
