/*
 * The novel list's display options, each read by PreferenceRepositoryImpl from its own "flutter."
 * key.
 */
package com.fentafen.novewrite.model

data class NovelListDisplaySetting(
    val showTitle: Boolean,
    val showSiteType: Boolean,
    val showUpdateFlow: Boolean,
    val showCreateFlow: Boolean,
    val compactMode: Boolean,
    val grid: Int,
    val hideCompleted: Boolean,
    val sortOrder: Int,
    val isLocal: Boolean,
)
