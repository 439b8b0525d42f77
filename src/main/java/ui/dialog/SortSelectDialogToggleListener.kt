/*
 * Flips the ascending or descending sort icon of a SortSelectDialog, chosen by kind, then reports
 * the new packed index as a fragment result and tells the dialog the new order. Both branches end
 * the same way, so after any click exactly one icon is selected, and the dialog stays open.
 */
package ui.dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult

import com.fentafen.novewrite.android.ui.customview.SortSelectDialog

// kind 0 toggles the ascending icon, any other value the descending icon;
// the other icon always takes the opposite state.
class SortSelectDialogToggleListener(
    private val dialog: SortSelectDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val ivAsc = dialog.binding.ivAsc
                ivAsc.setSelected(
                    !ivAsc.isSelected
                )
                val binding = dialog.binding
                binding.ivDesc
                    .setSelected(!binding.ivAsc.isSelected)
                val requestKey = dialog.requireArguments().getString("requestKey")!!
                val result = Bundle()

                // Ascending adds 1, so with sortIndex 3 an ascending state sends 7 and a
                // descending one sends 6; this must run after both icons are set, or it would
                // carry the old order.
                result.putInt("index", 2 * dialog.sortIndex + if (dialog.binding.ivAsc.isSelected) 1 else 0)
                dialog.setFragmentResult(requestKey, result)
                // Passes true when descending is now the selected order.
                dialog.updateSortOrder(dialog.binding.ivDesc.isSelected())
            }
            else -> {
                val ivDesc = dialog.binding.ivDesc
                ivDesc.setSelected(
                    !ivDesc.isSelected
                )
                val binding = dialog.binding
                binding.ivAsc
                    .setSelected(!binding.ivDesc.isSelected)
                val requestKey = dialog.requireArguments().getString("requestKey")!!
                val result = Bundle()

                result.putInt("index", 2 * dialog.sortIndex + if (dialog.binding.ivAsc.isSelected) 1 else 0)
                dialog.setFragmentResult(requestKey, result)
                dialog.updateSortOrder(dialog.binding.ivDesc.isSelected())
            }
        }
    }
}
