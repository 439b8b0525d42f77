/*
 * Supplies a Koin-related value for the stored component when invoked: kind 0 returns the result
 * of a, and any other kind returns the result of b, both called with the same owner.
 */
package scope;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import org.koin.android.scope.ComponentCallbacksExtKt;

/** Supplies a Koin value for the given component, selected by kind. */
public final class KoinScopeSupplier implements Function0 {
    public final int kind;
    public final ComponentCallbacks owner;

    public KoinScopeSupplier(ComponentCallbacks componentCallbacks, int i) {
        kind = i;
        this.owner = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return ComponentCallbacksExtKt.a(owner);
            default: return ComponentCallbacksExtKt.b(owner);
        }
    }
}
