/*
 * Writes a single primitive value into the encoder context passed as the second argument. Kind 0
 * treats the first argument as a String, and any other kind treats it as a Boolean, then hands it
 * to the matching add overload.
 */
package encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

/** Writes a String (kind 0) or a Boolean value into a ValueEncoderContext. */
public final class PrimitiveValueEncoder implements ValueEncoder {
    public final int kind;

    public PrimitiveValueEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (kind) {
            case 0:
                // A value of the wrong type for the kind fails here with ClassCastException before
                // anything is written.
                String str = (String) obj;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) obj2;
                UnsupportedTypeEncoder unsupportedTypeEncoder = JsonDataEncoderBuilder.e;
                valueEncoderContext.add(str);
                return;
            default:
                Boolean bool = (Boolean) obj;
                ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext) obj2;
                UnsupportedTypeEncoder unsupportedTypeEncoder2 = JsonDataEncoderBuilder.e;
                valueEncoderContext2.add(bool);
                return;
        }
    }
}
