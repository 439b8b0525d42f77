/*
 * Saves the edited page only when the screen is loaded, a new page has some input, and the title
 * or text changed. Each save is serialised by saveMutex. Any growth in text length is added to a
 * per-day counter in shared preferences. The page is then written through savePage, and the
 * returned id is stored in the view model and saved state. Finally, an edit-history entry is
 * recorded.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.content.Context
import com.fentafen.novewrite.android.MyApplication
import app.flow.savePage
import java.text.SimpleDateFormat
import java.util.Date
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import timber.log.Timber

/**
 * 現在ページ情報を保存します。
 * @param textValue エディタの文字列
 */
internal suspend fun PageEditViewModel.savePageContent(textValue: String) {
    // 読み込み中は保存しない
    if (screenState.value == PageEditViewModel.ScreenState.Loading) return

    // 新規ページで入力が空なら保存しない
    if (pageId == -1L && (title.value.isNullOrEmpty() && textValue.isNullOrEmpty())) return

    // 内容に変更がなければ保存しない
    if (currentPage.content == textValue && (currentPage.name == title.value)) return
    // 保存処理の多重実行を防止
    saveMutex.lock()

    // The finally block releases saveMutex even if saving throws, so later saves are not blocked.
    try {
        // Growing from 120 to 150 characters gives 30, while deletions give zero or less and are
        // not counted.
        val diffWordCount = textValue.length - currentPage.content.length
        if (diffWordCount > 0) {
            val folder = "tmp_preference"
            val pref =
                getApplication<MyApplication>().getSharedPreferences(
                    folder,
                    Context.MODE_PRIVATE
                )
            // The key joins today's date in yyyy_MM_dd form with _editCount, so each day keeps its
            // own total, starting from 0.
            val previousCount = pref.getLong(SimpleDateFormat("yyyy_MM_dd").format(Date()) + "_editCount", 0L)
            val editor = pref.edit()
            editor.putLong(
                SimpleDateFormat("yyyy_MM_dd").format(Date()) + "_editCount",
                previousCount + diffWordCount
            )
            editor.apply()
        }
        currentPage = currentPage.copy(
            name = title.value.orEmpty(),
            content = textValue
        )
        Timber.d("savePage page=${currentPage.id}")
        // The id returned by savePage replaces the page's id, so a new page with pageId -1 is
        // saved with its stored id afterwards.
        val ret = savePage(pageUseCase, currentPage)
        currentPage = currentPage.copy(id = ret)
        // Putting the id into savedStateHandle keeps it across process recreation.
        savedStateHandle["id"] = ret
        pageId = ret
        // 編集履歴を保存
        pageHistory = (pageHistoryUseCase as PageHistoryUseCaseImpl).savePageHistory(
            currentPage,
            pageHistory
        )
    } finally {
        saveMutex.unlock()
    }
}
