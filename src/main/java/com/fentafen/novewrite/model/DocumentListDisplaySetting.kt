/*
 * Bundles boolean toggles with grid and sort integers as one immutable value.
 */
package com.fentafen.novewrite.model

data class DocumentListDisplaySetting(
    val title: Boolean,
    val detail: Boolean,
    val update: Boolean,
    val menu: Boolean,
    val grid: Int,
    val isLocal: Boolean,
    val sort: Int,
)
