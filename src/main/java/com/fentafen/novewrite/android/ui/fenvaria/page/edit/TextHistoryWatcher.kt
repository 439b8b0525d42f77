/*
 * Keeps undo history and reports committed input for an editable text. beforeTextChanged records
 * the replaced span, and onTextChanged fills in the text that replaced it. afterTextChanged
 * publishes the length, the text and any line-count change, then reports the characters added
 * since baseCount while no IME composition is active. ignoreChanges skips history and commit
 * tracking, but not those notifications.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.BaseInputConnection
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import java.util.LinkedList

class TextHistoryWatcher(
    private val countNotifier: MutableStateFlow<Int>,
    private val textSink: EditCallback,
    private val lineCountListener: ReformatAction,
    private val commitListener: EditCallback
): TextWatcher {
    private var lineCount: Int = 0

    var ignoreChanges = false
    private var baseCount: Int? = null
    val editHistory = LinkedList<EditEvent>()
    val redoStack = LinkedList<EditEvent>()

    /**
     * 編集の@1。
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (ignoreChanges) return

        // 編集したフレーズを記録しておく、undo/redoをスタックで。テキストに変更があればリドゥースタックをリセットする。
        editHistory.addLast(EditEvent(start, s.subSequence(start, start + count)))
        // History is capped at 50 events, and the oldest event is dropped first.
        if (editHistory.size > 50) editHistory.removeFirst()
        while (redoStack.isNotEmpty()) redoStack.removeFirst()

        // baseCount is set only once, on the first inserting edit. After that, afterTextChanged
        // moves it to the current count after each non-composing change.
        if (baseCount == null && after > 0) baseCount = countNotifier.value
    }

    /**
     * 編集の@2。
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (ignoreChanges) return
        // This relies on beforeTextChanged having just appended the event for this same change.
        editHistory.last().apply {
            afterPosition = start
            after = s.subSequence(start, start + count)
        }
    }

    /**
     * 編集の@3。
     */
    override fun afterTextChanged(s: Editable) {
        countNotifier.value = s.length

        textSink(s.toString())

        val newLineCount = s.toString().split("\n").size
        if (lineCount != newLineCount) {
            lineCountListener()
            lineCount = newLineCount
        }

        val isConvertingText = BaseInputConnection.getComposingSpanStart(s) >= 0

        if (!ignoreChanges &&
            !isConvertingText &&
            baseCount != null) {

            val currentCharCount = countNotifier.value
            // For example, with baseCount 100 and a conversion committing at 104, 4 is reported
            // and baseCount becomes 104. A deletion down to 98 reports nothing and lowers
            // baseCount to 98.
            val addedCharCount = currentCharCount - baseCount!!

            if (addedCharCount > 0) {
                Timber.d("[IME追跡] 変換確定: addedCharCount=${addedCharCount}, baseCharCount=${baseCount}, currentCount=${currentCharCount}")
                commitListener(addedCharCount)
            }
            baseCount = currentCharCount
        }
    }
}
