/*
 * Handles the two buttons of a MultiChoiceDialog, chosen by kind: one closes it with no result,
 * the other sends the selection back first.
 */
package ui.dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult

import com.fentafen.novewrite.android.ui.customview.MultiChoiceDialog

// kind 0 cancels the dialog, any other value delivers the selected indexes.
class MultiChoiceDialogButtonListener(
    private val dialog: MultiChoiceDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                val requestKey = dialog.requireArguments().getString("requestKey")!!
                val result = Bundle()

                // The selection goes out under "index" in the order selectedItems iterates; an
                // empty selection still sends a result, holding an empty array.
                result.putIntArray("index", dialog.selectedItems.toIntArray())
                dialog.setFragmentResult(requestKey, result)
                dialog.dismiss()
            }
        }
    }
}
