/*
 * Handles the document editor's setting buttons, choosing the behavior from the action code. Codes
 * 0 to 5 open the photo picker, a font chooser, single-choice lists for font size and line
 * spacing, or color pickers for the background and text color. Any other code opens a list for
 * choosing where settings are loaded from. Each dialog starts from the document-specific setting
 * when one exists and otherwise falls back to the general editor or theme value.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.fenvaria.document.edit.DocumentEditFragment
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import vadiole.colorpicker.ColorModel
import vadiole.colorpicker.ColorPickerDialog

class DocumentEditClickListener(
    val fragment: DocumentEditFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.photoPicker.launch("image/*")
            }

            1 -> {
                // A document-specific font overrides the font from the app theme.
                val font = fragment.viewModel.specificSetting.value.fontName
                    ?: fragment.getMainViewModel().uiTheme.value.fontName
                FontChoiceDialog.newInstance(font)
                    .show(fragment.childFragmentManager, "font_setting")
            }

            2 -> {
                val list = fragment.fontSizeLabels.value
                // A null document-specific index means no override is set, so the editor-wide
                // index preselects the list.
                val index = fragment.viewModel.specificSetting.value.fontSizeIndex
                    ?: fragment.viewModel.editorSetting.value.fontSizeIndex
                SingleChoiceDialog
                    .newInstance(
                        "フォントサイズ選択",
                        list,
                        index,
                        "font_size_setting"
                    )
                    .show(fragment.childFragmentManager, "font_size_setting")
            }

            3 -> {
                val list = fragment.lineSpaceLabels.value
                val index = fragment.viewModel.specificSetting.value.lineSpaceIndex
                    ?: fragment.viewModel.editorSetting.value.lineSpaceIndex
                SingleChoiceDialog
                    .newInstance(
                        "フォント行間選択",
                        list,
                        index,
                        "font_line_space_setting"
                    )
                    .show(fragment.childFragmentManager, "font_line_space_setting")
            }

            4 -> {
                val dialog = ColorPickerDialog.Builder()
                // With no background color saved for this document, the picker starts at the
                // theme's secondaryBackground color.
                if (fragment.viewModel.specificSetting.value.backgroundColor != null) {
                    dialog.a = fragment.viewModel.specificSetting.value.backgroundColor!!
                } else {
                    dialog.a = ContextCompat.getColor(fragment.requireContext(), R.color.secondaryBackground)
                }
                dialog.b(ColorModel.RGB)
                dialog.d = android.R.string.ok
                dialog.e = android.R.string.cancel
                // The background picker reports with mode 1, and the text-color picker below uses
                // mode 0.
                dialog.onColorSelected(ColorSelectListener(fragment, 1))
                dialog.a().show(fragment.childFragmentManager, "color_picker")
            }

            5 -> {
                val dialog = ColorPickerDialog.Builder()
                if (fragment.viewModel.specificSetting.value.textColor != null) {
                    dialog.a = fragment.viewModel.specificSetting.value.textColor!!
                } else {
                    // With no text color saved for this document, the picker starts at
                    // textColorPrimary.
                    dialog.a = ContextCompat.getColor(fragment.requireContext(), R.color.textColorPrimary)
                }
                dialog.b(ColorModel.RGB)
                dialog.d = android.R.string.ok
                dialog.e = android.R.string.cancel
                dialog.onColorSelected(ColorSelectListener(fragment, 0))
                dialog.a().show(fragment.childFragmentManager, "color_picker")
            }

            else -> {
                // The three options are shown as a plain list, and the tapped position from 0 to 2
                // goes to the choice listener created with mode 0.
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle("設定読み込み元指定")
                val items = listOf(
                    "アプリ設定",
                    "プレビュー",
                    "本文編集",
                )
                builder.setItems(items.toTypedArray(), ChoiceDialogListener(fragment, 0))
                builder.create().show()
            }
        }
    }
}
