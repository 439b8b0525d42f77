package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Invokes composable content: kinds 0 and 1 provide composition local values around it,
 * other kinds call the lambda with the stored value.
 */
public final class ComposableContentInvoker implements Function2 {
    public final int kind;
    public final ComposableLambdaImpl content;
    public final int changed;
    public final Object value;

    /**
     * This constructor always sets kind 2, which calls the lambda directly with value.
     */
    public ComposableContentInvoker(ComposableLambdaImpl composableLambdaImpl, Object obj, int i) {
        this.kind = 2;
        this.content = composableLambdaImpl;
        this.value = obj;
        this.changed = i;
    }

    /**
     * value must be a single ProvidedValue for kind 0 and a ProvidedValue array for kind 1.
     */
    public ComposableContentInvoker(Object obj, ComposableLambdaImpl composableLambdaImpl, int i, int kind) {
        this.kind = kind;
        this.value = obj;
        this.content = composableLambdaImpl;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object compo, Object rec) {
        Composer composer = (Composer) compo;
        Integer recompose = (Integer) rec;
        switch (this.kind) {
            case 0: {
                // Only checks that the Integer argument is non-null; its number is not used.
                recompose.getClass();
                // The lowest bit of changed is set before it reaches updateChangedFlags. For
                // example, 4 becomes 5.
                int intValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue) this.value, (Function2) this.content, composer, intValue);
                return Unit.INSTANCE;
            }
            case 1: {
                recompose.getClass();
                int intValue = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue[]) this.value, (Function2) this.content, composer, intValue);
                return Unit.INSTANCE;
            }
            default: {
                recompose.intValue();
                // Here the lowest bit is set after updateChangedFlags, not before as in kinds
                // 0 and 1.
                int intValue = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                this.content.invoke(this.value, composer, intValue);
                return Unit.INSTANCE;
            }
        }
    }
}
