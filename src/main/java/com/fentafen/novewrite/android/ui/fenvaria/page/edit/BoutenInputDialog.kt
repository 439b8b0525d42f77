/*
 * Shows a small dialog that asks for text to mark with bouten, reusing the ruby input layout with
 * its second section and ruby field hidden. Save publishes the entered text as a fragment result
 * and closes the dialog, while Cancel only closes it. The label is tinted with the activity view
 * model's primary color, the window width is set in onStart, and onViewCreated lets a
 * ThemeFragment parent apply its theme to the views.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.fentafen.novewrite.android.databinding.DialogRubiInputBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BoutenInputDialog : DialogFragment() {
    private val mainAppViewModel: MainAppViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogRubiInputBinding.inflate(inflater, container, false).apply {
            tvLabel.text = "傍点を入力"
            tvLabel.setBackgroundColor(mainAppViewModel.primaryColor)
            tvSection2.isVisible = false
            etRubi.isVisible = false
            btnCancel.setOnClickListener { this@BoutenInputDialog.dismiss() }
            btnSave.setOnClickListener {
                // The parent must listen on "BoutenInputDialog" and read the entered text from
                // "result".
                setFragmentResult("BoutenInputDialog", bundleOf("result" to etContent.text.toString()))
                dismiss()
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val screenWidth = resources.displayMetrics.widthPixels
            // Screen width minus a 32 dp margin, capped at 360 dp: if 32.dp is 96 and 360.dp is
            // 1080, a 1080 px screen gives min(984, 1080) = 984.
            val desiredWidth = (screenWidth - 32.dp).coerceAtMost(360.dp)
            window.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // テーマ変換
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

    companion object
}
