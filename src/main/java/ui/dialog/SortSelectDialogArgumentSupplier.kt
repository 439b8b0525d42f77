/*
 * Reads values a SortSelectDialog needs, one per call, picked by kind: its choice list, its
 * default argument, or either half of its defaultIndex.
 */
package ui.dialog

import com.fentafen.novewrite.android.ui.customview.SortSelectDialog

import kotlin.math.floor

// The default index packs the sort item (index / 2) and the order flag (index % 2).
class SortSelectDialogArgumentSupplier(
    private val dialog: SortSelectDialog,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val choiceItems = dialog.requireArguments().getStringArray("ChoiceItems")!!
                choiceItems
            }
            1 -> {
                // getInt yields 0 when no default was put in the arguments.
                val default = dialog.requireArguments().getInt("default")
                default
            }
            2 -> {
                val isEvenNumber = dialog.defaultIndex % 2 == 0
                isEvenNumber
            }
            else -> floor(dialog.defaultIndex / 2.0f).toInt()
        }
    }
}
