package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the page, binds the view model and puts the page's text into the editor; the history
 * watcher is attached after the text is set, so loading is not an edit.
 */
internal suspend fun EditPageFragment.initializeEditor() {
    pageViewModel.loadPage()
    val binding = binding ?: return
    binding.setViewModel(pageViewModel)
    binding.lifecycleOwner = viewLifecycleOwner
    binding.contentEdit.setText(buildPrecomputedText())
    binding.contentEdit.addTextChangedListener(textHistoryWatcher)
    pageViewModel.screenState.value = PageEditViewModel.ScreenState.Ready
}

/** Recounts the matches whenever the search word changes. */
internal suspend fun EditPageFragment.collectSearchQuery() {
    pageViewModel.note.collect { updateCountDisplay() }
}

/** Wide mode hides the action bar; leaving it shows the bar again. */
internal suspend fun EditPageFragment.collectWideMode() {
    pageViewModel.isTitleHidden.collect { wide ->
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
        if (wide) actionBar?.hide() else actionBar?.show()
    }
}

/** Once the page is ready, the writing statistics start from its current length. */
internal suspend fun EditPageFragment.collectScreenState() {
    pageViewModel.screenState.collect { state ->
        if (state is PageEditViewModel.ScreenState.Ready) {
            withContext(Dispatchers.IO) { pageViewModel.startDiarySessionOnce() }
        }
    }
}
