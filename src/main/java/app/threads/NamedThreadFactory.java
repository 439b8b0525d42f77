/*
 * Thread factory that gives every thread it creates the same fixed name and daemon flag.
 */
package app.threads;

import java.util.TimeZone;
import java.util.concurrent.ThreadFactory;

import okhttp3.internal._UtilJvmKt;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = this.name;
        TimeZone timeZone = _UtilJvmKt.UTC;
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the JVM running, so with daemon true these threads do not
        // block exit.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
