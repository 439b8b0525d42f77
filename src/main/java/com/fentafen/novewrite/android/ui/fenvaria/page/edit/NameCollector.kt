/*
 * Saves the content editor's text when a non-null title arrives that differs from the current
 * page's name, but only while the screen state is Ready.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import kotlinx.coroutines.flow.FlowCollector

class NameCollector(private val fragment: EditPageFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value?.run {
            if (fragment.pageViewModel.screenState.value is PageEditViewModel.ScreenState.Ready) {
                if (fragment.pageViewModel.currentPage.name != this) {
                    fragment.pageViewModel.savePageContent(fragment.binding!!.contentEdit.text.toString())
                }
            }
        }
    }
}
