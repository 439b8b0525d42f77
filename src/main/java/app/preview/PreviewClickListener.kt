/*
 * Opens a preview setting dialog on click, with the kind fixed at construction choosing which one.
 * Kind 4 opens line spacing, 3 font size, 2 font, 1 the settings source choice, 0 the text colour,
 * and any other value the background colour. Each branch reads the current value from the
 * preview's SpecificEditorSetting. When that field is null, it falls back to the app-wide editor
 * setting, the theme font or a colour resource. Every dialog is shown on the fragment's
 * childFragmentManager.
 */
package app.preview

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.dialog.ChoiceDialogListener

import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.customview.preview.PreviewFragment
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import com.fentafen.novewrite.model.SpecificEditorSetting

import vadiole.colorpicker.ColorModel
import vadiole.colorpicker.ColorPickerDialog

public class PreviewClickListener(val fragment: PreviewFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      4 -> {
        val lineSpaceNames = fragment.lineSpaceNames
        // specificSetting must hold a SpecificEditorSetting here, because the as cast throws
        // otherwise. A null lineSpace makes the dialog preselect the app-wide writerLineSpaceType
        // instead.
        val value = (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).lineSpace?.toInt() ?: fragment.previewViewModel.editorSetting.value.writerLineSpaceType
        // The same string serves as the dialog's fourth argument and as its fragment tag.
        SingleChoiceDialog.newInstance("フォント行間選択", lineSpaceNames, value, "font_line_space_setting").show(fragment.childFragmentManager, "font_line_space_setting")
      }
      3 -> {
        val fontSizeNames = fragment.fontSizeNames
        // Font size follows the same pattern: a per-preview index if one is set, otherwise
        // writerFontSizeType.
        val value = (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).fontSize?.toInt() ?: fragment.previewViewModel.editorSetting.value.writerFontSizeType
        SingleChoiceDialog.newInstance("フォントサイズ選択", fontSizeNames, value, "font_size_setting").show(fragment.childFragmentManager, "font_size_setting")
      }
      2 -> {
        // A null per-preview font falls back to the font of the current UI theme from
        // mainAppViewModel.
        val selectedFont = ((fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).font ?: fragment.mainAppViewModel.uiThemeFlow.value.font)
        val newInstance = FontChoiceDialog.newInstance(selectedFont)
        newInstance.show(fragment.childFragmentManager, "font_setting")
      }
      1 -> {
        val builder = AlertDialog.Builder(fragment.requireContext())
        builder.setTitle("設定読み込み元指定")
        // The three items deliver their tapped index to ChoiceDialogListener, which is built with
        // this fragment and 3.
        builder.setItems(arrayOf("アプリ設定", "本文編集", "資料編集"), ChoiceDialogListener(fragment, 3))
        builder.show()
      }
      0 -> {
        val colorPickerDialog = ColorPickerDialog.Builder()
        val fontColor = (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).textColor
        // A null textColor means no per-preview colour, so the picker starts from
        // textColorPrimary, resolved against the fragment's context.
        if (fontColor != null) {
          colorPickerDialog.setInitialColor(fontColor)
        } else {
          colorPickerDialog.setInitialColor(ContextCompat.getColor(fragment.requireContext(), R.color.textColorPrimary))
        }
        // Both colour branches configure the picker the same way: RGB input, and the platform's OK
        // and Cancel labels.
        colorPickerDialog.setColorModel(ColorModel.RGB)
        colorPickerDialog.setButtonOkText(android.R.string.ok)
        colorPickerDialog.setButtonCancelText(android.R.string.cancel)
        // Text color reports through PreviewSettingUpdater kind 1 and background through kind 0.
        // Keep these paired with PreviewSettingUpdater's branches.
        colorPickerDialog.onColorSelected(PreviewSettingUpdater(fragment, 1) as (Int) -> Unit)
        val build = colorPickerDialog.create()
        build.show(fragment.childFragmentManager, "color_picker")
      }
      else -> {
        // This branch catches every kind except 0 to 4, so a value such as 5 or -1 opens the
        // background picker.
        val colorPickerDialog = ColorPickerDialog.Builder()
        val backgroundColor = (fragment.previewViewModel.specificSetting.value as SpecificEditorSetting).backgroundColor
        if (backgroundColor != null) {
          colorPickerDialog.setInitialColor(backgroundColor)
        } else {
          // With no per-preview background, the picker starts from primaryBackground.
          colorPickerDialog.setInitialColor(ContextCompat.getColor(fragment.requireContext(), R.color.primaryBackground))
        }
        colorPickerDialog.setColorModel(ColorModel.RGB)
        colorPickerDialog.setButtonOkText(android.R.string.ok)
        colorPickerDialog.setButtonCancelText(android.R.string.cancel)
        colorPickerDialog.onColorSelected(PreviewSettingUpdater(fragment, 0) as (Int) -> Unit)
        val build = colorPickerDialog.create()
        build.show(fragment.childFragmentManager, "color_picker")
      }
    }
  }
}
