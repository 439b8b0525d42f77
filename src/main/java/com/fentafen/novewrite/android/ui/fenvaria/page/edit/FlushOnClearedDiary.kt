/*
 * Sends the tracker's stop payload through flushDiary when the view model is cleared.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

/**
 * onCleared 時に執筆統計を送信します。
 */
internal suspend fun PageEditViewModel.flushOnCleared() {
    val payload = diarySessionTracker.flushOnStop()
    flushDiary(payload)
}
