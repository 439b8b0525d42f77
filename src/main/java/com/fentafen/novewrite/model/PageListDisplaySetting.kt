/*
 * Immutable set of page-list display flags, plus integer grid and sort values.
 */
package com.fentafen.novewrite.model

data class PageListDisplaySetting (
        val title: Boolean,
        val detail: Boolean,
        val update: Boolean,
        val menu: Boolean,
        val grid: Int,
        val isLocal: Boolean,
        val sort: Int
)
