/*
 * Lazy providers tied to one plugin-generated serial descriptor, and each one reads the
 * descriptor's generated serializer field b. Variant 0 returns the child serializers. Variant 1
 * turns the type-parameter serializers into a list of their descriptors and passes it to
 * Platform_commonKt.b. Any other variant passes the descriptor and the SerialDescriptor array held
 * lazily in its field j to PluginGeneratedSerialDescriptorKt.a.
 */
package app.serialization;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class PluginSerializerProvider implements Function0 {
    public final int variant;
    public final PluginGeneratedSerialDescriptor descriptor;

    public PluginSerializerProvider(PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor, int i) {
        this.variant = i;
        this.descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ArrayList list;
        switch (this.variant) {
            case 0: {
                GeneratedSerializer generatedSerializer = this.descriptor.b;
                // When b is null, or when childSerializers() returns null, the shared array
                // PluginHelperInterfacesKt.a is returned in its place.
                KSerializer[] childSerializers = generatedSerializer == null ? null : generatedSerializer.childSerializers();
                return childSerializers == null ? PluginHelperInterfacesKt.a : childSerializers;
            }
            case 1: {
                GeneratedSerializer generatedSerializer = this.descriptor.b;
                KSerializer[] typeParametersSerializers = generatedSerializer == null ? null : generatedSerializer.typeParametersSerializers();
                // A missing serializer or a null array leaves list null, and null is handed to
                // Platform_commonKt.b unchanged.
                if (typeParametersSerializers == null) {
                    list = null;
                } else {
                    // The list is presized to the array length and filled in order, so two
                    // type-parameter serializers give a two-element list of their descriptors.
                    list = new ArrayList(typeParametersSerializers.length);
                    for (KSerializer kSerializer : typeParametersSerializers) {
                        list.add(kSerializer.getDescriptor());
                    }
                }
                return Platform_commonKt.b(list);
            }
            default: {
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = this.descriptor;
                // Reading j forces the lazy value, so its initializer runs on the first call if it
                // has not run yet.
                return PluginGeneratedSerialDescriptorKt.a(pluginGeneratedSerialDescriptor, (SerialDescriptor[]) ((Lazy) pluginGeneratedSerialDescriptor.j).getValue());
            }
        }
    }
}
