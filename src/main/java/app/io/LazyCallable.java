/*
 * Zero-argument function whose action is picked by kind: 0 wraps a byte array in a new kotlinx.io
 * Buffer, 1 returns a peek of a Source, 2 closes a Source and returns Unit, and any other value
 * returns the stored value unchanged. Any exception thrown by these steps reaches the caller
 * unchanged.
 */
package app.io;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.io.Buffer;
import kotlinx.io.Source;

public final class LazyCallable implements Function0 {
    public final int kind;
    public final Object value;

    public LazyCallable(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    byte[] bytes = (byte[]) this.value;
                    int length = bytes.length;
                    Buffer buffer = new Buffer();
                    // Q receives the array's full length together with the array.
                    buffer.Q(length, bytes);
                    return buffer;
                case 1:
                    return ((Source) this.value).peek();
                case 2:
                    ((Source) this.value).close();
                    return Unit.INSTANCE;
                default:
                    return this.value;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates, and no return value is ever produced.
        throw (T) thrown;
    }
}
