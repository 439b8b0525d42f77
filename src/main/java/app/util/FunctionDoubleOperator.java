/*
 * Adapts a Kotlin Function1 to a DoubleUnaryOperator. applyAsDouble boxes the input, invokes the
 * function and unboxes the result as a Number. andThen and compose delegate to the desugared
 * default implementations, so chaining works as it does on the standard interface. Both branches
 * of each switch run the same code, so the variant does not change the result.
 */
package app.util;

import j$.util.function.DoubleUnaryOperator$_CC;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class FunctionDoubleOperator implements DoubleUnaryOperator {
    public final int variant;
    public final Function1 function;

    public FunctionDoubleOperator(int i, Function1 function1) {
        this.variant = i;
        this.function = function1;
    }

    public final DoubleUnaryOperator andThen(DoubleUnaryOperator doubleUnaryOperator) {
        switch (this.variant) {
            default:
                return DoubleUnaryOperator$_CC.$default$andThen(this, doubleUnaryOperator);
        }
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        switch (this.variant) {
            case 0:
                // The function's result must be a Number. For example, a function returning 2.5f
                // yields 2.5 here, while a non-Number result fails the cast.
                return ((Number) this.function.invoke(Double.valueOf(d))).doubleValue();
            default:
                return ((Number) this.function.invoke(Double.valueOf(d))).doubleValue();
        }
    }

    public final DoubleUnaryOperator compose(DoubleUnaryOperator doubleUnaryOperator) {
        switch (this.variant) {
            case 0:
                return DoubleUnaryOperator$_CC.$default$compose(this, doubleUnaryOperator);
            default:
                return DoubleUnaryOperator$_CC.$default$compose(this, doubleUnaryOperator);
        }
    }
}
