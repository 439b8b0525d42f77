package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import kotlinx.coroutines.flow.FlowCollector

class EditorMenuCollector(private val fragment: EditPageFragment) : FlowCollector<List<QuickMenu>> {
    override suspend fun emit(value: List<QuickMenu>) {
        // Each emitted list replaces the whole quick menu on screen.
        fragment.binding.quickMenu.setQuickMenu(value)
    }
}
