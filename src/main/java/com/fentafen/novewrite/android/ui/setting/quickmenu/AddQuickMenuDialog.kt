/*
 * Shows a dialog for creating or editing one quick-menu entry, made of a button label and the text
 * it inputs. newInstance packs an existing entry into the arguments, and the fields are prefilled
 * from them. Save sends the edited pair with its id through the parent fragment manager under
 * REQUEST_KEY. The width is set in onStart, and a ThemeFragment parent is given the view to theme.
 */
package com.fentafen.novewrite.android.ui.setting.quickmenu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.quickmenu.QuickMenuArgumentProvider
import com.fentafen.novewrite.android.databinding.DialogRubiInputBinding
import com.fentafen.novewrite.android.ext.dpToPx
import com.fentafen.novewrite.android.ui.MainAppViewModel
import com.fentafen.novewrite.android.ui.ThemeFragment
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddQuickMenuDialog : DialogFragment() {
    companion object {
        const val REQUEST_KEY = "AddQuickMenuDialog"

        /**
         * Arguments are attached only when label is non-null, so a create call passes null and the
         * dialog then has no bundle at all; a null id is kept as a null bundle entry.
         */
        fun newInstance(id: Long?, label: String?, inputValue: String?): AddQuickMenuDialog {
            val fragment = AddQuickMenuDialog()
            label?.let {
                fragment.arguments = bundleOf("label" to label, "inputValue" to inputValue, "id" to id)
            }
            return fragment
        }
    }

    private val viewModel: MainAppViewModel by activityViewModel()
    @Suppress("UNCHECKED_CAST")
    private val label by lazy(QuickMenuArgumentProvider(this, 0) as () -> String?)
    @Suppress("UNCHECKED_CAST")
    private val inputValue by lazy(QuickMenuArgumentProvider(this, 1) as () -> String?)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle("My Custom Dialog") // タイトルを設定
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogRubiInputBinding.inflate(inflater, container, false)
        // The theme color from the activity-scoped view model, shared with the activity's other
        // fragments, fills the header background.
        val fontSize = viewModel.getThemeColor()
        binding.tvLabel.setBackgroundColor(fontSize)
        // The header reads メニュー編集 when an existing label was passed in, otherwise メニュー作成.
        binding.tvLabel.text = "メニュー" + (label?.let {"編集"} ?: "作成")
        binding.tvSection1.text = "メニューのラベル\n※ボタンに表示するテキスト"
        binding.tvSection2.text = "入力する文字列\n※ボタンを押した時に実際に入力される文字列"
        binding.etRubi.setText(label ?: "")
        binding.etContent.setText(inputValue ?: "")
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnSave.setOnClickListener {
            val rubi = binding.etRubi.text.toString()
            val value = binding.etContent.text.toString()
            // Nothing is saved unless both fields are non-empty. The dialog closes either way; the
            // settings screen saves the result (an "id" of 0 adds a new item).
            if (rubi.isNotEmpty() && value.isNotEmpty()) {
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(
                    "id" to (arguments?.getLong("id") ?: 0L), "label" to rubi, "inputValue" to value))
            }
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus a 32dp margin, capped at 360dp; for example, if
        // dpToPx converts at 3 pixels per dp, a 1080-pixel screen gives min(984, 1080) = 984.
        val width = resources.displayMetrics.widthPixels - 32.dpToPx()
        dialog?.window?.setLayout(
            min(width, 360.dpToPx()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 親フラグメントがThemeFragmentの場合、テーマを適用する
        val parent = (parentFragment as? ThemeFragment)
        parent?.calcNeedApplyViews(view as ViewGroup)
    }
}
