/*
 * Rejects an object for which no encoder exists. Every call, whatever the kind, throws
 * EncodingException naming the object's canonical class name, so encoding stops at the first such
 * value.
 */
package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public final int kind;

    public UnsupportedTypeEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                UnsupportedTypeEncoder unsupportedTypeEncoder = JsonDataEncoderBuilder.e;
                // A null object fails with NullPointerException at getClass instead.
                throw new EncodingException(
                        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                throw new EncodingException(
                        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
