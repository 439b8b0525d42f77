/*
 * Packs a class, a qualifier and a default provider into a no-argument function. On each call it
 * hands all three to a static KoinJavaComponent method: kind 0 calls b and any other kind calls a.
 * Nothing is cached here, so every invoke repeats the call.
 */
package app.di2;

import kotlin.jvm.functions.Function0;

import org.koin.core.qualifier.Qualifier;
import org.koin.java.KoinJavaComponent;

public final class KoinLazyGetter implements Function0 {

    public final int kind;

    public final Class type;

    public final Qualifier qualifier;

    public final Function0 defaultProvider;

    public KoinLazyGetter(Class type, Qualifier qualifier, Function0 defaultProvider, int kind) {
        this.kind = kind;
        this.type = type;
        this.qualifier = qualifier;
        this.defaultProvider = defaultProvider;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Both branches pass the same three values in the same order: type, qualifier,
                // default provider.
                final Class clazz = type;
                final Qualifier qualifier = this.qualifier;
                final Function0 defaultProvider = this.defaultProvider;
                return KoinJavaComponent.b(clazz, qualifier, defaultProvider);
            }
            default: {
                final Class clazz = type;
                final Qualifier qualifier = this.qualifier;
                final Function0 defaultProvider = this.defaultProvider;
                return KoinJavaComponent.a(clazz, qualifier, defaultProvider);
            }
        }
    }
}
