/*
 * Shows each emitted quick menu list in the fragment's quickMenu view; binding must be non-null
 * whenever a value arrives.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import com.fentafen.novewrite.model.EditorMenu
import kotlinx.coroutines.flow.FlowCollector

class EditorMenuCollector(private val fragment: EditPageFragment) : FlowCollector<List<EditorMenu>> {
    override suspend fun emit(value: List<EditorMenu>) {
        fragment.binding!!.quickMenu.setQuickMenu(value)
    }
}
