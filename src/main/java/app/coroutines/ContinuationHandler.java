/*
 * Acts as a three-argument callback that takes a cause, a result and a coroutine context, and
 * chooses its action by kind. Kind 0 passes the cause to a stored one-argument function. Any other
 * kind calls b() on a stored SemaphoreAndMutexImpl. The result and the context are cast but not
 * otherwise used.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * Cancellation callback that either forwards the cause to a handler or notifies a semaphore.
 */
public final class ContinuationHandler implements Function3 {

    public final int kind;

    public final Object target;

    public ContinuationHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object error, Object result, Object continuation) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        int mode = kind;
        // The cause is cast before the switch, so a first argument that is not a Throwable fails
        // in either branch.
        Throwable cause = (Throwable) error;
        switch (mode) {
            case 0: {
                CoroutineContext ctx = (CoroutineContext) continuation;
                ((Function1) target).invoke(cause);
                break;
            }
            default: {
                Unit value = (Unit) result;
                CoroutineContext ctx = (CoroutineContext) continuation;
                ((SemaphoreAndMutexImpl) target).b();
            }
        }
        return unit;
    }
}
