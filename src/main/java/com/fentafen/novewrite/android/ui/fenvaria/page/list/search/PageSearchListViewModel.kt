/*
 * Turns the search text, two toggles and a folder filter into a live list of matching pages. The
 * UI writes to each input as a state flow. Any change to an input builds a new query and switches
 * to a fresh search flow from the page use case.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.search

import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.ui.fenvaria.page.list.PageListViewModel
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class PageSearchListViewModel(
    application: MyApplication,
    pageUseCase: PageUseCase,
    appSettingUseCase: AppSettingUseCase,
    novelUseCase: NovelUseCase,
    savedStateHandle: SavedStateHandle
) : PageListViewModel(application, pageUseCase, appSettingUseCase, novelUseCase, savedStateHandle) {

    @JvmField val searchText = MutableStateFlow("")
    /**
     * This becomes the query's name flag, so name matching starts enabled.
     */
    @JvmField val firstSearchChecked = MutableStateFlow(true)
    /**
     * This becomes the query's content flag, also enabled by default.
     */
    @JvmField val secondSearchChecked = MutableStateFlow(true)
    val folderIdsFlow = MutableStateFlow<List<Long>>(listOf())

    private data class SearchPageQuery(
        val novelId: Long,
        val keyword: String,
        val name: Boolean,
        val content: Boolean,
        val folderIds: List<Long>
    )

    /**
     * The four sources are state flows with initial values, so the first query is emitted at once.
     * flatMapLatest drops the running search whenever any input changes, so collectors only get
     * results for the newest query.
     */
    val searchResults = combine(searchText, firstSearchChecked, secondSearchChecked, folderIdsFlow) { keyword, name, content, folderIds ->
        SearchPageQuery(
            novelId = novelId,
            keyword = keyword,
            name = name,
            content = content,
            folderIds = folderIds
        )
    }.flatMapLatest {
        (pageUseCase as PageUseCaseImpl).searchPageAsFlow(it.novelId, it.keyword, it.name, it.content, it.folderIds)
    }

    companion object
}
