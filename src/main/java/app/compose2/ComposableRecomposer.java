package app.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes a composable lambda with two arguments on recomposition.
 */
public final class ComposableRecomposer implements Function2 {

    public final ComposableLambdaImpl content;

    public final Object first;

    public final Object second;

    public final int changed;

    public ComposableRecomposer(ComposableLambdaImpl content, Object first, Object second, int changed) {
        this.content = content;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // composer must be a Composer and changedArg a non-null Integer. Otherwise the cast or the
        // unboxing throws.
        Composer composerValue = (Composer) composer;
        ((Integer) changedArg).intValue();
        // The lowest bit is forced on whatever updateChangedFlags(changed) returns. If it returns 4,
        // the flags become 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed) | 1;
        content.invoke(first, second, composerValue, flags);
        return Unit.INSTANCE;
    }
}
