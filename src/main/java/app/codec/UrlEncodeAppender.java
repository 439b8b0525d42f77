/*
 * Appends one byte at a time to a shared StringBuilder as a per-byte callback. Bytes found in
 * either of two CodecsKt byte sets are written as that character, a space may become a plus, and
 * any other byte is passed to CodecsKt.g and its result appended.
 */
package app.codec;

import io.ktor.http.CodecsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UrlEncodeAppender implements Function1 {
    public final boolean spaceToPlus;
    public final StringBuilder builder;

    public UrlEncodeAppender(StringBuilder sb, boolean spaceToPlus) {
        this.builder = sb;
        this.spaceToPlus = spaceToPlus;
    }

    @Override
    public final Object invoke(Object obj) {
        byte byteValue = ((Byte) obj).byteValue();
        if (CodecsKt.a.contains(Byte.valueOf(byteValue)) || CodecsKt.d.contains(Byte.valueOf(byteValue))) {
            this.builder.append((char) byteValue);
        } else if (this.spaceToPlus && byteValue == 32) {
            this.builder.append('+');
        } else {
            this.builder.append(CodecsKt.g(byteValue));
        }
        return Unit.INSTANCE;
    }
}
