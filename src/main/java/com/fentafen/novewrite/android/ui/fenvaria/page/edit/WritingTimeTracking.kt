/*
 * Waits five minutes, then sends the writing-time payload on the IO dispatcher. If the calling
 * coroutine is cancelled during the wait, nothing is sent.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 5 分経過後に IO スレッドで執筆時間を送信します。
 */
internal suspend fun PageEditViewModel.trackWritingTime() {
    delay(5 * 60 * 1000L)
    withContext(Dispatchers.IO) {
        flushWritingTime()
    }
}
