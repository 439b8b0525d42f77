/*
 * Asks for a text and its rubi and reports both as the "RubiInput" fragment result, under the keys
 * "result" and "rubi". Sizing and theming follow the same steps as the other edit dialogs in this
 * package.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.fentafen.novewrite.android.databinding.DialogRubiInputBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.min

class RubiInputDialog : DialogFragment() {

    private val mainAppViewModel: MainAppViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            DialogRubiInputBinding.inflate(
                inflater,
                container,
                false
            ).apply {
                tvLabel.setBackgroundColor(mainAppViewModel.primaryColor)
                // Cancel only dismisses the dialog, and no result is sent.
                btnCancel.setOnClickListener {
                    dialog?.dismiss()
                }
                btnSave.setOnClickListener {
                    // Only an empty rubi blocks the result, while the content may be empty. Save
                    // does not dismiss the dialog.
                    etRubi.text.toString().takeIf { it.isNotEmpty() }?.let { rubi ->
                        setFragmentResult("RubiInput", bundleOf("result" to etContent.text.toString(), "rubi" to rubi))
                    }
                }
            }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Uses the same width rule as ReformatDialog: the screen width less 32 dp, at most 360 dp.
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - 32.dpToPx(), 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The root is themed only when the parent fragment is a ThemeFragment.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object
}
