/*
 * Measures, for each editing stop, how many characters were added and how long the editor ran in
 * the foreground, and packs both into a DiaryUpdatePayload for that day's diary session. Callers
 * set lastCount and initialized to fix the baseline and set startTime to start the timer.
 * flushOnStop then stops the timer, compares the current count with the baseline and returns a
 * payload or null. currentSessionId looks up or creates the diary row for the provided date and
 * caches its id until the date changes.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import com.fentafen.novewrite.usecase.NovelDiaryUseCase

/**
 * 執筆統計セッション管理クラス
 *
 * 文字数の差分と経過時間を NovelDiary のセッションへ累積するためのデータを作成する。
 *
 * ## セッションID取得ロジック
 * 現在日付で NovelDiary を取得し、存在しない場合は新規作成して ID を取得する。
 * 取得した ID をキャッシュし、日付が変わらない限り再取得しない。
 */
class DiarySessionTracker(
    val diaryUseCase: NovelDiaryUseCase,
    private val dateProvider: () -> Long,
    val countProvider: () -> Int,
    val timeProvider: () -> Long,
    val logger: (String) -> Unit
) {
    // セッション ID キャッシュ（日付が変化しない限り再取得しない）
    private var sessionId: Long? = null
    private var lastDate: Long? = null

    // 最後に加算基準とした文字数（加算済みの baseline を示す）
    var lastCount: Int = 0
    // baseline 初期化済みか否か（未完了の場合 flushOnStop は何もしない）
    var initialized = false

    // フォアグラウンド時間追跡
    var startTime: Long? = null      // null = タイマー停止中
    var accumulatedTime: Long = 0    // 累積フォアグラウンド時間

    /**
     * セッションIDを取得する。日付が変化した場合のみ再取得する。
     */
    fun currentSessionId(): Long {
        val date = dateProvider()
        // The cache is used only while an id exists and the date is unchanged; a new date forces a
        // fresh lookup.
        if (sessionId != null && lastDate == date) return sessionId!!

        val prevDate = lastDate
        val novelDiary = diaryUseCase.getByDate(date)
        // The day's existing row is reused if getByDate finds one; otherwise create makes a row
        // and its id is used.
        val id = novelDiary?.id ?: diaryUseCase.create(date)
        sessionId = id
        lastDate = date

        if (prevDate == null) {
            logger("[執筆統計] セッション開始: diarySessionId=$sessionId, sessionDate=$date")
        } else {
            logger("[執筆統計] 日付変更を検出、新セッション開始: oldDate=$prevDate, newDate=$date, newSessionId=$sessionId")
        }

        return sessionId!!
    }

    /**
     * 停止時に呼び出す。
     * フォアグラウンド経過時間を加算し、文字数の差分があれば保存用データを返す。
     * 未初期化時および差分なし時は null を返す。
     */
    fun flushOnStop(): DiaryUpdatePayload? {
        if (!initialized) {
            logger("[執筆統計] flushOnStop: baseline未初期化のためスキップ")
            return null
        }

        logger("[執筆統計] flushOnStop: 最終保存開始")

        // タイマーを停止し、経過時間を累積に加算する
        val now = timeProvider()
        startTime?.let { start ->
            accumulatedTime += (now - start)
        }
        startTime = null

        val currentCount = countProvider()
        // With a baseline of 100 and a current count of 130, the payload count is 30 and the
        // baseline moves to 130.
        val differential = currentCount - lastCount

        // A zero or negative difference sends nothing, keeps the old baseline and discards the
        // time gathered since the last flush.
        if (differential <= 0) {
            logger("[執筆統計] flushOnStop: 差分なし(diff=$differential)、スキップ")
            accumulatedTime = 0L
            return null
        }

        val sessionId = currentSessionId()
        val payload = DiaryUpdatePayload(
            sessionId = sessionId,
            count = differential.toLong(),
            time = accumulatedTime
        )
        lastCount = currentCount
        logger("[執筆統計] flushOnStop: sessionId=$sessionId, count=$differential, time=$accumulatedTime")
        accumulatedTime = 0L

        return payload
    }
}
