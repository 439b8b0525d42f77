/*
 * Records the baseline character count on the first call only. It then fixes the session id by
 * calling currentSessionId.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

/**
 * 基準値が未設定なら設定し、セッションIDを確定します。
 */
internal suspend fun PageEditViewModel.startDiarySessionOnce() {
    val tracker = diarySessionTracker
    if (!tracker.initialized) {
        tracker.lastCount = tracker.countProvider.invoke()
        tracker.initialized = true
    }
    // セッションIDを確定
    tracker.currentSessionId()
}
