/*
 * Produces one value per call, chosen by kind and read from the owner, which is cast to the type
 * that branch needs: dialog arguments for kinds 0 to 2 and serializer descriptors for every other
 * kind. A kind that does not match the owner's real type fails with ClassCastException.
 */
package ui.dialog

import com.fentafen.novewrite.android.ui.customview.PasscodeFragment
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.customview.SingleSelectDialog

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt

import serialization.DescriptorBuilderAction

// kind selects which value is produced for the given owner.
class DialogArgumentSupplier(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The arguments may be absent and the key may be missing, so this branch can
                // return null, unlike kinds 1 and 2.
                val confirm = (owner as PasscodeFragment).arguments?.getString("confirm")
                confirm
            }
            1 -> {
                // requireArguments throws IllegalStateException when no arguments were set, and
                // the !! throws NullPointerException when ChoiceItems is missing.
                val choiceItems = (owner as SingleChoiceDialog).requireArguments().getStringArray("ChoiceItems")!!
                choiceItems
            }
            2 -> {
                val choiceItems = (owner as SingleSelectDialog).requireArguments().getStringArray("ChoiceItems")!!
                choiceItems
            }
            3 -> {
                val serialDescriptorImpl = owner as SerialDescriptorImpl
                PluginGeneratedSerialDescriptorKt.a(serialDescriptorImpl, serialDescriptorImpl.j)
            }
            else -> {
                val serialDescriptor = SerialDescriptorsKt.c(
                    "kotlin.Unit",
                    StructureKind.OBJECT.a,
                    arrayOf<SerialDescriptor>(),
                    DescriptorBuilderAction(owner as ObjectSerializer<*>, 24)
                )
                serialDescriptor
            }
        }
    }
}
