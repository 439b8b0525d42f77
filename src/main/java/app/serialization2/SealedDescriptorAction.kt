/*
 * Builds the element list of a class serial descriptor for a sealed class serializer and is passed
 * in as the builder lambda. Kind 0 adds a String "type" element and a "value" element, whose
 * contextual descriptor gets its own elements from a kind 1 instance. Kind 1 adds one element for
 * each registered subclass.
 */
package app.serialization2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.element

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SealedDescriptorAction(val serializer: SealedClassSerializer<Any>, val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
  override fun invoke(buildClassSerialDescriptor: ClassSerialDescriptorBuilder) {
    when (kind) {
      0 -> {
        buildClassSerialDescriptor.element<kotlin.String>("type")
        // For a base class Shape, the nested descriptor is named
        // "kotlinx.serialization.Sealed<Shape>". If simpleName is null, the name contains "null"
        // instead.
        buildClassSerialDescriptor.element("value", buildSerialDescriptor("kotlinx.serialization.Sealed<" + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL) { SealedDescriptorAction(serializer, 1).invoke(this) })
      }
      else -> {
        // Each element is named by a subclass's serial name and uses that subclass serializer's
        // descriptor.
        for (entry in serializer.serialName2Serializer) {
          buildClassSerialDescriptor.element(entry.key, entry.value.descriptor)
        }
      }
    }
  }
}
