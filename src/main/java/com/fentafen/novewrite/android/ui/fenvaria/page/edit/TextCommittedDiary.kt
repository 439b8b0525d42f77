/*
 * Compares the current character count with the tracker's baseline. When the count grew, it builds
 * a payload of session id, increase and elapsed time, then resets the baseline and timer. Every
 * path ends in flushDiary, with a null payload when nothing was recorded.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

/**
 * テキスト確定時に文字数の差分と経過時間を集計して送信します。
 */
internal suspend fun PageEditViewModel.commitTextDiary() {
    val tracker = diarySessionTracker
    var payload: DiaryUpdatePayload? = null
    if (!tracker.initialized) {
        tracker.lastCount = tracker.countProvider.invoke()
        tracker.initialized = true
        tracker.logger.invoke("[執筆統計] 基準未初期化のため現在値で初期化してスキップ")
    } else {
        val currentCount = tracker.countProvider.invoke()
        val diff = currentCount - tracker.lastCount
        // When the count shrank or stayed the same, nothing is sent and lastCount stays unchanged,
        // so a later increase is measured from the old baseline.
        if (diff <= 0) {
            tracker.logger.invoke("[執筆統計] 差分がゼロ以下なのでスキップ: diff=$diff")
        } else {
            val now = tracker.timeProvider.invoke()
            val lastTimestamp = tracker.startTime
            if (lastTimestamp == null) {
                tracker.startTime = now
            } else {
                // 前回からの経過時間を累積する
                tracker.accumulatedTime = now - lastTimestamp + tracker.accumulatedTime
                tracker.startTime = now
            }
            val sessionId = tracker.currentSessionId()
            val accTime = tracker.accumulatedTime
            payload = DiaryUpdatePayload(sessionId, diff.toLong(), accTime)
            tracker.logger.invoke("[執筆統計] onTextCommitted: diff=$diff, sessionId=$sessionId, accTime=$accTime")
            // Resetting here makes the next diff count only characters added after this commit.
            tracker.lastCount = currentCount
            tracker.startTime = now
            tracker.accumulatedTime = 0L
        }
    }
    flushDiary(payload)
}
