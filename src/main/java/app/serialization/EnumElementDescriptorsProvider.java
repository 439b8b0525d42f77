/*
 * Lazily builds the element descriptors for an enum's serial descriptor, giving each entry an
 * object-kind descriptor with no child elements.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumElementDescriptorsProvider implements Function0 {
    public final int elementCount;
    public final String serialName;
    public final EnumDescriptor enumDescriptor;

    /**
     * elementCount must not exceed the length of enumDescriptor.e, or the loop in invoke indexes
     * past the end of it.
     */
    public EnumElementDescriptorsProvider(int i, String str, EnumDescriptor enumDescriptor) {
        this.elementCount = i;
        this.serialName = str;
        this.enumDescriptor = enumDescriptor;
    }

    // Builds one object descriptor per enum entry, named "<serialName>.<entry>"
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int count = this.elementCount;
        SerialDescriptor[] descriptors = new SerialDescriptor[count];
        // For example, a count of 2 with serialName "Mode" and e holding "A" and "B" yields
        // descriptors named "Mode.A" and "Mode.B". A count of 0 returns an empty array.
        for (int i = 0; i < count; i++) {
            descriptors[i] = SerialDescriptorsKt.d(this.serialName + "." + this.enumDescriptor.e[i], StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0]);
        }
        return descriptors;
    }
}
