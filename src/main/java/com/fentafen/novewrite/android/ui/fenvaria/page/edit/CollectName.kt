/*
 * Suspends while collecting title updates, passing each to a NameCollector.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

internal suspend fun EditPageFragment.collectName() {
    pageViewModel.title.collect(
        NameCollector(this)
    )
}
