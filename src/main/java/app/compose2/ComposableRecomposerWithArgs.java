/*
 * Holds a composable lambda, its three arguments and the caller's change flags, and replays that
 * same call each time the Compose runtime invokes it as a Function2 with a composer and a change
 * value. The change value that comes in is unboxed but never used; the flags sent on are rebuilt
 * from the stored ones.
 */
package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes a composable lambda with three arguments on recomposition.
 */
public final class ComposableRecomposerWithArgs implements Function2 {

    public final ComposableLambdaImpl content;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int changed;

    public ComposableRecomposerWithArgs(ComposableLambdaImpl content, Object first, Object second, Object third, int changed) {
        this.content = content;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ComposableLambdaImpl content = this.content;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        Composer composerVal = (Composer) composer;
        int ignoredChanged = ((Integer) changedArg).intValue();
        // The stored flags pass through updateChangedFlags and then the lowest bit is forced on,
        // so a result of 6 becomes 7 and a result of 7 stays 7.
        int j = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
        content.invoke(first, second, third, composerVal, j);
        return Unit.INSTANCE;
    }
}
