/*
 * Runs one of two editor callbacks, chosen by kind. Kind 0 takes a committed added-character count
 * and, only when it is positive, restarts the writing-time job and runs commitTextDiary on the IO
 * dispatcher. Any other kind passes the current text to updateTextHistory.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import timber.log.Timber

/**
 * 雑多な処理を渡す。
 */
class EditCallback(val fragment: EditPageFragment, private val kind: Int): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if kind 0 receives anything but an Int, and counts of zero or
                // less do nothing.
                val addedCharCount = p1 as Int

                val model = fragment.pageViewModel
                if (addedCharCount > 0) {
                    Timber.d("[執筆統計] 文字入力確定: addedCharCount=${addedCharCount}")
                    // 執筆時間の計測をやり直す
                    model.writingTimeJob?.cancel()
                    // Cancelling first means writingTimeJob holds at most one trackWritingTime
                    // job.
                    model.writingTimeJob = model.viewModelScope.launch {
                        model.trackWritingTime()
                    }
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.commitTextDiary()
                    }
                }
            }
            else -> {
                val currentText = p1 as String

                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    updateTextHistory(fragment, currentText)
                }
            }
        }
    }
}
