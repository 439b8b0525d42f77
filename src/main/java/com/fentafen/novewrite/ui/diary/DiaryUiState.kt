/*
 * Immutable snapshot of the diary screen state, combining what the user selected, the loaded data,
 * a loading flag and the visibility of both share dialogs. The defaults form the initial screen:
 * week period, count graph, no entries, no calendar and zeroed report totals.
 */
package com.fentafen.novewrite.ui.diary

import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.usecase.NovelDiaryUseCase

/**
 * As a data class, each change is made through copy(), producing a new instance that compares by
 * value.
 */
data class DiaryUiState(
    val currentTab: Int = 0,                                    // 表示中のタブ
    val diaryRange: NovelDiaryUseCase.ShowRange = NovelDiaryUseCase.ShowRange.WEEK, // 統計期間
    val graphType: DiaryGraphType = DiaryGraphType.COUNT,              // グラフ表示タイプ
    val diaryList: List<NovelDiary> = emptyList(),  // 統計データ
    val calendarData: DiaryCalendarData? = null,                // カレンダーデータ
    val isLoading: Boolean = false,                             // ローディング中フラグ
    val reportStats: DiaryReportStats = DiaryReportStats(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L), // 統計レポート用データ
    val showReportShareDialog: Boolean = false,                 // 統計レポート共有ダイアログの表示状態
    val showCalendarShareDialog: Boolean = false                // カレンダー共有ダイアログの表示状態
)
