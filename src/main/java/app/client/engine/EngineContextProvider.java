/*
 * Supplies one of two lazily computed values for an HTTP client engine, picked by the kind given
 * at construction. Kind 0 returns a dispatcher read from a static field of DefaultIoScheduler;
 * every other kind builds a coroutine context from a supervisor job, a silent exception handler,
 * the engine's dispatcher and a fixed coroutine name. The instance holds only the engine and the
 * kind, so each invoke call recomputes its result.
 */
package app.client.engine;

import io.ktor.client.engine.HttpClientEngineBase;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.util.CoroutinesUtilsKt$SilentSupervisor$$inlined$CoroutineExceptionHandler$1;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Lazy initializers for an engine: kind 0 yields the IO dispatcher,
 * any other kind builds the engine's coroutine context.
 */
public final class EngineContextProvider implements Function0 {
    /**
     * Only 0 is special; any other value, including negatives, goes to the context-building
     * branch.
     */
    public final int kind;
    /**
     * For kind 0 this must be an OkHttpEngine, because that branch casts it.
     */
    public final HttpClientEngineBase engine;

    public EngineContextProvider(HttpClientEngineBase engine, int kind) {
        this.kind = kind;
        this.engine = engine;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HttpClientEngineBase engine = this.engine;
        switch (this.kind) {
            // A non-OkHttpEngine here fails with ClassCastException before any value is returned.
            case 0: {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = HttpClientEngineBase.c;
                ((OkHttpEngine) engine).d.getClass();
                DefaultScheduler defaultScheduler = Dispatchers.a;
                // Returns an object held in a static field rather than a new one.
                return DefaultIoScheduler.c;
            }
            default: {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = HttpClientEngineBase.c;
                // Supervisor job with an exception handler that swallows failures
                CompletableJob supervisorJob = SupervisorKt.a(null);
                // The handler is built with this key, so the context stores it under
                // CoroutineExceptionHandler's key.
                CoroutineExceptionHandler.Key handlerKey = CoroutineExceptionHandler.Key.a;
                CoroutinesUtilsKt$SilentSupervisor$$inlined$CoroutineExceptionHandler$1 silentHandler =
                        new CoroutinesUtilsKt$SilentSupervisor$$inlined$CoroutineExceptionHandler$1(handlerKey);
                // CoroutineContext.plus replaces any element with the same key. The job, handler,
                // dispatcher and name all have different keys, so the result holds all four, and
                // the name is always "ktor-okhttp-context".
                return CoroutineContext.Element.DefaultImpls.c((JobSupport) supervisorJob, silentHandler)
                        .plus((CoroutineDispatcher) engine.a.getValue()).plus(new CoroutineName("ktor-okhttp-context"));
            }
        }
    }
}
