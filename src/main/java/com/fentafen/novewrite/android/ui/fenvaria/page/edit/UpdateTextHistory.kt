package com.fentafen.novewrite.android.ui.fenvaria.page.edit

suspend fun updateTextHistory(fragment: EditPageFragment, inputText: String) {
    val viewModel = fragment.viewModel
    // Whether the text is stored is left to insertTextHistoryIfValid.
    viewModel.insertTextHistoryIfValid(inputText)
}
