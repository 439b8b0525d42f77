package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogSasieInputBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.min

class SasieInputDialog : DialogFragment() {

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
            tvLabel.setBackgroundColor(mainAppViewModel.fontSize)
            btnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            // An empty title is passed as a null component rather than skipped. The
            // withoutShortcut flag is sent either way, and the dialog stays open.
            btnSave.setOnClickListener {
                mainAppViewModel.onClickSasieSave(
                    etTitle.text.toString().takeIf { it.isNotEmpty() }?.let { insertText ->
                        EditorViewModel.EditorDialogComponent(
                            DialogType.BUTTON,
                            insertText
                        )
                    },
                    withoutShortcut.isChecked
                )
            }
            // This only forwards the request to the activity's view model. The dialog is not
            // dismissed here.
            btnOpenMitemin.setOnClickListener {
                mainAppViewModel.onClickOpenMitemin()
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen minus 32dp, capped at 360dp. For example, a 1080px screen at
        // density 3 gives 984px.
        dialog?.window?.setLayout(
            min(resources.displayMetrics.widthPixels - dpToPx(32), dpToPx(360)),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Theming applies only when the parent fragment is a ThemeFragment.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.applyThemeToViews(view as ViewGroup)
    }

    companion object
}
