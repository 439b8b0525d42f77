package com.fentafen.novewrite.android.ui.fenvaria.page.edit

suspend fun updateTextHistory(fragment: EditPageFragment, inputText: String) {
    val viewModel = fragment.pageViewModel
    // Whether the text is stored is left to savePageContent.
    viewModel.savePageContent(inputText)
}
