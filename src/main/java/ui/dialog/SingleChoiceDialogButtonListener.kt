/*
 * Handles the two buttons of a SingleChoiceDialog by kind: one just dismisses, the other reports
 * the chosen index and then dismisses.
 */
package ui.dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult

import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog

// kind 0 cancels the dialog, any other value delivers the selected index.
class SingleChoiceDialogButtonListener(
    private val dialog: SingleChoiceDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                // A missing arguments bundle throws IllegalStateException and a missing requestKey
                // throws NullPointerException, before any result is sent or the dialog closes.
                val requestKey = dialog.requireArguments().getString("requestKey")!!
                val result = Bundle()

                result.putInt("index", dialog.selectedIndex)
                dialog.setFragmentResult(requestKey, result)
                dialog.dismiss()
            }
        }
    }
}
