/*
 * Shows the novel list's display setting as checkboxes and a seekbar, filled from the list view
 * model's current setting. The OK button's handler is swapped in once the dialog is shown, and it
 * gets the binding so it can read the controls back.
 */
package com.fentafen.novewrite.android.ui.novels.list

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.dialog.ActionClickListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.databinding.DialogNovelListSettingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The novel list's display setting; OK stores the checked state (ActionClickListener kind 12) in
 * the list's view model.
 */
class NovelListSettingDialog : DialogFragment() {

    /**
     * The owner is the parent fragment, so the dialog edits the same view model instance as the
     * list. requireParentFragment throws if the dialog is not shown as a child fragment.
     */
    val viewModel: NovelListViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogNovelListSettingBinding>(layoutInflater, R.layout.dialog_novel_list_setting, null, false)
        // The setting is read once, so a change made elsewhere while the dialog is open is not
        // shown in it.
        viewModel.displaySettingFlow.value.let {
            binding.chkA.isChecked = it.showTitle
            binding.chkB.isChecked = it.showSiteType
            binding.chkC.isChecked = it.showUpdateFlow
            binding.chkD.isChecked = it.showCreateFlow
            binding.chkE.isChecked = it.compactMode
            binding.sbOpacity.progress = it.grid
            binding.chkF.isChecked = !it.hideCompleted
            // This box is the inverse of hideCompleted: checked means completed novels are listed.
            binding.chkG.isChecked = it.isLocal
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton("OK", null)
            .create()
        // getButton returns null until the dialog is shown. Replacing the button's own click
        // listener also skips AlertDialog's automatic dismiss, so closing the dialog is left to
        // ActionClickListener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActionClickListener(12, this, binding))
        }
        return dialog
    }
}
