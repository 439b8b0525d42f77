/*
 * Reformats the edit page text when at least one option is enabled. It reads the text, caret
 * position and `Editable` from the binding, then hands them to `reformatTextSafely` on the main
 * dispatcher.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReformatPageText(
    isWidthInput: Boolean,
    isBreakSentence: Boolean,
    isTrimSpace: Boolean,
    fragment: EditPageFragment
) {
    // When all three flags are false, it returns without touching the binding.
    if (isWidthInput || isBreakSentence || isTrimSpace) {
        val rawText = fragment.binding!!.contentEdit.text.toString()
        val viewModel = fragment.pageViewModel
        val position = fragment.binding!!.contentEdit.selectionStart
        val editable = fragment.binding!!.contentEdit.text

        // The text and caret are read before this switch, on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.reformatTextSafely(
                position,
                rawText,
                isWidthInput,
                isBreakSentence,
                isTrimSpace,
                editable
            )
        }
    }
}
