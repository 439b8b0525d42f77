/*
 * Handles taps on the edit page, with kind choosing the action. Some kinds open font, size,
 * line-space or color dialogs seeded from page-specific settings, or from general ones when those
 * are unset. Others open a source-choice list or a text count, step backward or forward through
 * matches with wrap-around, insert or replace text, or switch replace mode and search visibility.
 * The color pickers report back through EditPageSettingCallback.
 */
package app.editor

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.dialog.ChoiceDialogListener
import com.fentafen.novewrite.R
import com.fentafen.novewrite.android.ui.customview.SingleChoiceDialog
import com.fentafen.novewrite.android.ui.customview.TextCountDialog
import com.fentafen.novewrite.android.ui.fenvaria.page.edit.EditPageFragment
import com.fentafen.novewrite.android.ui.setting.FontChoiceDialog
import com.fentafen.novewrite.data.escapeRegex
import vadiole.colorpicker.ColorModel
import vadiole.colorpicker.ColorPickerDialog

class EditPageClickListener(val fragment: EditPageFragment, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Inside this block pageViewModel, binding, finder and the helper calls all resolve on the
        // fragment; each binding!! throws if the fragment currently has no binding.
        with(fragment) {
            when (kind) {
                0 -> {
                    // A page-specific font wins, and the theme font is used only when it is null.
                    val font = pageViewModel.specificEditorSetting.value.font ?: mainViewModel.uiThemeFlow.value.font
                    FontChoiceDialog.newInstance(font).show(childFragmentManager, "font_setting")
                }
                1 -> {
                    // The labels come from the fragment's lazy value; the preselected index is the
                    // page-specific size, else the general writer size type; results carrying
                    // selectedIndex are stored as fontSize by EditPageResultListener kind 5.
                    val sizeStrs = editorLazy.value
                    val index = pageViewModel.specificEditorSetting.value.fontSize ?: pageViewModel.editorSetting.value.writerFontSizeType
                    SingleChoiceDialog.newInstance("\u30d5\u30a9\u30f3\u30c8\u30b5\u30a4\u30ba\u9078\u629e", sizeStrs, index, "font_size_setting")
                        .show(childFragmentManager, "font_size_setting")
                }
                2 -> {
                    // Same pattern as the font size dialog, for line spacing;
                    // EditPageResultListener kind 6 stores the selected index as lineSpace.
                    val spaceStrs = settingsLazy.value
                    val index = pageViewModel.specificEditorSetting.value.lineSpace ?: pageViewModel.editorSetting.value.writerLineSpaceType
                    SingleChoiceDialog.newInstance("\u30d5\u30a9\u30f3\u30c8\u884c\u9593\u9078\u629e", spaceStrs, index, "font_line_space_setting")
                        .show(childFragmentManager, "font_line_space_setting")
                }
                3 -> {
                    val builder = ColorPickerDialog.Builder()
                    // The picker starts at the page's background color, or the secondaryBackground
                    // color resource when none is set; the chosen color goes to
                    // EditPageSettingCallback kind 2, whose else branch stores it as
                    // backgroundColor.
                    pageViewModel.specificEditorSetting.value.backgroundColor?.also {
                        builder.setInitialColor(it)
                    } ?: run {
                        builder.setInitialColor(ContextCompat.getColor(requireContext(), R.color.secondaryBackground))
                    }
                    builder.setColorModel(ColorModel.RGB) // for RGB selector
                    builder.setButtonOkText(android.R.string.ok)
                    builder.setButtonCancelText(android.R.string.cancel)
                    builder.onColorSelected(EditPageSettingCallback(fragment, 2))
                    val dialog = builder.create()
                    dialog.show(childFragmentManager, "color_picker")
                }
                4 -> {
                    val builder = ColorPickerDialog.Builder()
                    // The picker starts at the page's text color, or the textColorPrimary resource
                    // when unset; EditPageSettingCallback kind 0 stores the choice as textColor.
                    pageViewModel.specificEditorSetting.value.textColor?.also {
                        builder.setInitialColor(it)
                    } ?: run {
                        builder.setInitialColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
                    }
                    builder.setColorModel(ColorModel.RGB) // for RGB selector
                    builder.setButtonOkText(android.R.string.ok)
                    builder.setButtonCancelText(android.R.string.cancel)
                    builder.onColorSelected(EditPageSettingCallback(fragment, 0))
                    val dialog = builder.create()
                    dialog.show(childFragmentManager, "color_picker")
                }
                5 -> {
                    AlertDialog.Builder(requireContext()).apply {
                        setTitle("\u8a2d\u5b9a\u8aad\u307f\u8fbc\u307f\u5143\u6307\u5b9a")
                        // The tapped item's index is handled by ChoiceDialogListener with kind 1.
                        setItems(arrayOf("\u30a2\u30d7\u30ea\u8a2d\u5b9a", "\u30d7\u30ec\u30d3\u30e5\u30fc", "\u8cc7\u6599\u7de8\u96c6"), ChoiceDialogListener(fragment, 1))
                    }.show()
                }
                6 -> {
                    val message = binding!!.contentEdit.text.toString()
                    // The count is computed on contentEdit's text for the current site type's id.
                    val kind = pageViewModel.siteType()
                    TextCountDialog.newInstance(kind.id, message).show(childFragmentManager, "TextCount")
                }
                7 -> {
                    // Searches backward in the finder's editor for the text typed in noteEdit; a
                    // position of 0 or below restarts from the end of the text, so resetting it to
                    // 0 wraps the next search around.
                    val textFinder = finder
                    val target = binding!!.noteEdit.text.toString()
                    val editText = textFinder.editText
                    if (textFinder.position <= 0) {
                        textFinder.position = editText.text.length
                    }
                    val index = textFinder.findPreviousIndex(target)
                    if (index < 0) {
                        textFinder.position = 0
                    } else {
                        editText.requestFocus()
                        // After a match, position and lastMatchEnd point just past it and the
                        // match is selected.
                        textFinder.position = target.length + index
                        editText.setSelection(index, textFinder.position)
                        textFinder.lastMatchEnd = textFinder.position
                    }
                    // wrap around when there is no further match
                    if (textFinder.findPreviousIndex(target) == -1) {
                        textFinder.position = 0
                    }
                    updateCountDisplay()
                }
                8 -> {
                    val textFinder = finder
                    val target = binding!!.noteEdit.text.toString()
                    val editText = textFinder.editText
                    // Forward search example: in "abcab" with target "ab" and position 0, the
                    // first tap selects 0..2 and sets position 2. Because another match exists at
                    // 3, position is kept. The next tap selects 3..5 and sets position 5, where
                    // indexOf returns -1, so position resets to 0 and the tap after that starts
                    // again from the top.
                    val index = editText.text.indexOf(target, textFinder.position)
                    if (index < 0) {
                        textFinder.position = 0
                    } else {
                        editText.requestFocus()
                        textFinder.position = target.length + index
                        editText.setSelection(index, textFinder.position)
                        textFinder.lastMatchEnd = textFinder.position
                    }
                    // wrap around when there is no further match
                    if (editText.text.indexOf(target, textFinder.position) == -1) {
                        textFinder.position = 0
                    }
                    updateCountDisplay()
                }
                9 -> {
                    val name = pageViewModel.note.value
                    val text = binding!!.bodyEdit.text.toString()
                    val start = binding!!.contentEdit.selectionStart
                    val end = binding!!.contentEdit.selectionEnd
                    // Acts only when note is non-empty and contentEdit has a non-empty selection;
                    // bodyEdit's text is then passed to insertText.
                    if (name.isNotEmpty() && start != end) insertText(text, 0, true)
                }
                10 -> {
                    val org = pageViewModel.note.value
                    val alt = binding!!.bodyEdit.text.toString()
                    val binding = binding!!
                    // Replaces every occurrence of note in contentEdit with bodyEdit's text and
                    // resets the whole content; escapeReplacement makes $ and backslashes in the
                    // replacement literal, and an empty note changes nothing.
                    if (org.isNotEmpty()) binding.contentEdit.setText(Regex(org.escapeRegex()).replace(binding.contentEdit.text, Regex.escapeReplacement(alt)))
                }
                // Kinds 11 and 12 only flip replace mode; any other unlisted kind hides the
                // search.
                11 -> pageViewModel.isReplaceMode.value = true
                12 -> pageViewModel.isReplaceMode.value = false
                else -> pageViewModel.showSearch.value = false
            }
        }
    }
}
