/*
 * Asks for one text value in a dialog fragment, as single-line or multi-line input. newInstance
 * stores the title, starting text, request key, optional id and multiline flag in arguments.
 * onCreateView builds the input from them and gives the Save button to ActionClickListener
 * together with this dialog and its binding, while Cancel only dismisses. newEditFolderInstance is
 * a preset for entering a folder name.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogSingleInputBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import app.dialog.ActionClickListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SingleInputDialog: DialogFragment() {

    private val mainViewModel: MainAppViewModel by activityViewModel()

    companion object {
        // allowMultiline has no default, so every caller chooses the input mode.
        fun newInstance(title: String?, default: String?, resultId: Long?, requestKey: String?, allowMultiline: Boolean) = SingleInputDialog().apply {
            val bundle = Bundle().also {
                it.putString("KeyTitle", title)
                it.putString("Default", default)
                it.putString("requestKey", requestKey)
                // The id is stored only when given, so a null resultId shows up as an absent
                // "result_id" key rather than as a value.
                resultId?.let { id -> it.putLong("result_id", id) }
                it.putBoolean("allowMultiline", allowMultiline)
            }
            arguments = bundle
        }

        // Fixes the title, the "EDIT_FOLDER" request key and single-line input; only the starting
        // text and id vary.
        fun newEditFolderInstance(default: String?,resultId: Long?) = newInstance(
            title = "フォルダ名入力",
            default = default,
            requestKey = "EDIT_FOLDER",
            resultId = resultId,
            allowMultiline = false,
        )

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = DialogSingleInputBinding.inflate(inflater, container, false)
        mainViewModel.primaryColor.also {
            binding.tvLabel.setBackgroundColor(it)
        }
        binding.tvLabel.text = requireArguments().getString("KeyTitle")
        // Both settings come from the same flag: false gives one line, and true gives at least
        // three lines with text starting at the top.
        binding.etContent.let { v ->

            v.isSingleLine = !requireArguments().getBoolean("allowMultiline")
            v.setText(requireArguments().getString("Default"))
            if (requireArguments().getBoolean("allowMultiline")) {
                v.minLines = 3
                v.gravity = Gravity.TOP
            }
        }

        binding.btnCancel.setOnClickListener { dismiss() }

        // Saving is handed to ActionClickListener, which is given this dialog and the binding
        // holding the entered text.
        binding.btnSave.setOnClickListener(ActionClickListener(17, this, binding))

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            minOf(resources.displayMetrics.widthPixels - 32.dp, 360.dp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // 親の ThemeFragment のテーマをダイアログのビューに適用する
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as? ThemeFragment)?.calcNeedApplyViews(view as ViewGroup)
    }

}
