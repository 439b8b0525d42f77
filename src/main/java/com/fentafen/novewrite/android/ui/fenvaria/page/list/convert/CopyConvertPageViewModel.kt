package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelListQueryRequestParam
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CopyConvertPageViewModel(
    application: MyApplication,
    internal val pageUseCase: PageUseCase,
    novelUseCase: NovelUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Title and content may be null; save() stores them as empty strings.
     */
    internal val title = savedStateHandle.get<String>("title")
    internal val content = savedStateHandle.get<String>("content")
    /**
     * Construction fails with a NullPointerException if the "siteType" argument is missing or its
     * id has no matching SiteType.
     */
    internal val siteType = savedStateHandle.get<Int>("siteType")?.let {
        SiteType.findById(it)
    }!!

    private val param = NovelListQueryRequestParam()

    // Only novels whose site type uses the same ruby format as the source page
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val novels = (novelUseCase as NovelUseCaseImpl).queryAsFlow(param).map { novels ->
        novels.filter {
            // A novel whose site type id matches no SiteType counts as NOTHING. The state stays
            // null until the first query result, so null means not loaded, unlike an empty list.
            (SiteType.findById(it.targetSite) ?: SiteType.NOTHING).rubyFormat == siteType.rubyFormat
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Has no replay or buffer, so emit suspends until the eagerly started folders collector takes
     * each novel.
     */
    internal val novelSelections = MutableSharedFlow<Novel>()

    /**
     * flatMapLatest drops the previous novel's folder query on each new selection. The cast fails
     * if the repository is not a PageRepositoryImpl. Null until a novel is selected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val folders = novelSelections.flatMapLatest {
        ((pageUseCase as PageUseCaseImpl).pageRepository as PageRepositoryImpl).findAllNovelInFolderAsFlow(it.id, null)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    companion object
}
