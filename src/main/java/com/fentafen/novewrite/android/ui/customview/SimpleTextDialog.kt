/*
 * Shows a title and a message in a dialog fragment whose only action is closing it. newInstance
 * packs both strings into the arguments bundle, and onCreateView reads them back under the same
 * keys, so the key strings in both places must match. The title bar is tinted with the primary
 * color of the view model shared with the host activity.
 */
package com.fentafen.novewrite.android.ui.customview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentafen.novewrite.android.databinding.DialogSinpleTextBinding
import com.fentafen.novewrite.android.ext.dp
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SimpleTextDialog : DialogFragment() {

    private val mainViewModel: MainAppViewModel by activityViewModel()

    companion object {
        fun newInstance(title: String, message: String) = SimpleTextDialog().apply {
            val bundle = Bundle().also {
                it.putString("KeyTitle", title)
                it.putString("Message", message)
            }
            // Arguments are used instead of constructor parameters because the framework
            // re-creates fragments through the empty constructor and restores only this bundle.
            arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog")
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogSinpleTextBinding.inflate(inflater, container, false)
        mainViewModel.primaryColor.also {
            binding.tvLabel.setBackgroundColor(it)
        }
        binding.tvLabel.text = requireArguments().getString("KeyTitle")
        val message = requireArguments().getString("Message")
        binding.let {
            it.tvContent.text = message
        }
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the smaller of the screen width less 32.dp and 360.dp, so narrow screens
        // keep a margin and wide ones are capped. Height follows the content. This runs after
        // super.onStart(), which shows the dialog, so this size replaces the one the window gets
        // when shown.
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
