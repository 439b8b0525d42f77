/*
 * Handles a font choice dialog's buttons by mode: 0 just closes it; any other mode first publishes
 * the selected font name under "result" to the dialog's requestKey argument, then closes it.
 */
package app.setting.listeners

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog

class DialogClickListener(private val dialog: FontChoiceDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                val key = dialog.requireArguments().getString("requestKey")
                val result = Bundle().apply { putString("result", dialog.selectedFontName) }
                dialog.setFragmentResult(key!!, result)
                dialog.dismiss()
            }
        }
    }
}
