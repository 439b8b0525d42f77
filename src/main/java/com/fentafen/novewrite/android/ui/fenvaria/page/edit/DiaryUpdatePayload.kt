package com.fentafen.novewrite.android.ui.fenvaria.page.edit

/**
 * 執筆統計更新情報
 */
data class DiaryUpdatePayload(
    val sessionId: Long,
    val count: Long,
    val time: Long
)
