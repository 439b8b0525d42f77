/*
 * Routes a CompoundButton checked change to one of three handlers chosen by kind, casting target
 * to the type that handler needs. Kind 0 rebuilds an import preview from the current selections.
 * Kind 1 ties a button's enabled state to the check. Any other kind forwards the event to a Chip's
 * own stored listeners.
 */
package listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable
import com.fentafen.novewrite.android.ui.fenvaria.page.list.import_.PageImportFragment
import com.fentafen.novewrite.android.ui.setting.login.LeaveCloudFragment

class CheckedChangeDispatcher(val target: Any, val kind: Int): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                target as PageImportFragment
                // buttonView and isChecked are ignored here, and every value is re-read from the
                // binding. spEncode must have a selection within encodingItems' range, or the
                // lookup throws.
                val newTitleIndex = target.binding.spTitle.selectedItemPosition
                val newContentIndex = target.binding.spContent.selectedItemPosition
                val newEncodeIndex = target.binding.spEncode.selectedItemPosition
                val newEncode = target.encodingItems[newEncodeIndex]
                target.invalidatePreview(
                    target.binding.switchConvertRuby.isChecked,
                    newEncode,
                    newTitleIndex,
                    newContentIndex
                )
            }
            1 -> {
                target as LeaveCloudFragment
                // The button stays enabled only while the box is checked.
                target.binding.leaveButton.isEnabled = isChecked
            }
            else -> {
                // Reads Chip's two listener fields by name through reflection. The internal
                // listener is called first with the Chip, then the public one with buttonView. A
                // null field is skipped, and a missing field name throws NoSuchFieldException.
                target as Chip
                (Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }.get(target) as MaterialCheckable.OnCheckedChangeListener<Chip>?)?.onCheckedChanged(target, isChecked)
                (Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }.get(target) as CompoundButton.OnCheckedChangeListener?)?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
