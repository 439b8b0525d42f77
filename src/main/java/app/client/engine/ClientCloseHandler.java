package app.client.engine;

import io.ktor.client.HttpClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.utils.ClientEventsKt;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Completion callback tied to an HttpClient. Kind 0 reacts to a response
 * that finished with an error, kind 1 to the end of the client's job.
 */
public final class ClientCloseHandler implements Function1 {
    /**
     * Fixed by the constructor: 1 when only a client is given, 0 when a response is also given.
     */
    public final int kind;
    public final HttpClient client;

    public ClientCloseHandler(HttpClient client) {
        this.kind = 1;
        this.client = client;
    }

    /**
     * The response is not stored; invoke uses only the client.
     */
    public ClientCloseHandler(HttpClient client, HttpResponse response) {
        this.kind = 0;
        this.client = client;
    }

    /**
     * obj is the completion cause, null on normal completion; a non-null value that is not a
     * Throwable throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.a;
        HttpClient client = this.client;
        switch (this.kind) {
            case 0:
                // A failed response raises a client event
                if (((Throwable) obj) != null) {
                    client.s.a(ClientEventsKt.e);
                    break;
                }
                break;
            // Every kind other than 0 lands here, which the constructors only ever set to 1.
            default:
                Throwable cause = (Throwable) obj;
                if (cause != null) {
                    // Cancel the client's scope when its job failed
                    CoroutineScopeKt.b(client.a, null);
                    break;
                } else {
                    AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = HttpClient.u;
                    break;
                }
        }
        return unit;
    }
}
