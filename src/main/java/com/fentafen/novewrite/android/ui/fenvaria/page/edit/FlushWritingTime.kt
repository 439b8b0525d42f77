/*
 * Sends the tracker's stop payload through flushDiary; trackWritingTime calls this after its
 * five-minute wait.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

/**
 * 執筆時間計測のコルーチンから呼び出す送信処理
 */
internal suspend fun PageEditViewModel.flushWritingTime() {
    val payload = diarySessionTracker.flushOnStop()
    flushDiary(payload)
}
