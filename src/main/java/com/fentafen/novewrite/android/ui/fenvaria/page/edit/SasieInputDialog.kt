/*
 * Takes a text entry and sends it as the "SasieInputDialog" fragment result under "result". Cancel
 * and the upload button both go through SasieDialogClickListener, with 0 and 1, while save is
 * handled inline. Sizing and theming match the other edit dialogs.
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
import app.editor.SasieDialogClickListener
import com.fentafen.novewrite.android.databinding.DialogSasieInputBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.min

class SasieInputDialog : DialogFragment() {

    /**
     * Shared with the activity and used here only for the title bar color.
     */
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
        val binding = DialogSasieInputBinding.inflate(
            inflater, container, false
        ).apply {
            tvLabel.setBackgroundColor(mainAppViewModel.primaryColor)
            btnCancel.setOnClickListener(SasieDialogClickListener(this@SasieInputDialog, 0))
            // An empty title is skipped, and the dialog stays open.
            btnSave.setOnClickListener {
                // The text is sent as typed, with no trimming, so whitespace alone counts as
                // non-empty.
                etContent.text.toString().takeIf { it.isNotEmpty() }?.let { insertText ->
                    setFragmentResult("SasieInputDialog", bundleOf("result" to insertText))
                }
            }
            // Opens the upload page; the dialog is not dismissed here.
            btnOpenMitemin.setOnClickListener(SasieDialogClickListener(this@SasieInputDialog, 1))
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is min(screen width - 32 dp, 360 dp). On a 320 dp wide screen that gives 288
        // dp, and on wide screens it stops at 360 dp.
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - 32.dpToPx(), 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root is passed to calcNeedApplyViews only when the parent is a ThemeFragment.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object
}
