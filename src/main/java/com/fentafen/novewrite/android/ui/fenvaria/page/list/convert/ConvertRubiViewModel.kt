/*
 * Loads one page and its novel off the main thread when the view model is created, then converts
 * that page's text for a chosen site into convertedText. The init block runs loadPage on
 * Dispatchers.IO, which fills pageState, siteTypes and novelState. The convert method reads both
 * states with non-null assertions, so calling it before loading finishes throws.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import androidx.lifecycle.AndroidViewModel
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.TextConvertUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConvertRubiViewModel(
    application: MyApplication,
    private val pageUseCase: PageUseCase,
    private val novelUseCase: NovelUseCase,
    private val textConvertUseCase: TextConvertUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Read from the saved state under "page_id"; if the key is absent, construction throws.
     */
    val pageId: Long = savedStateHandle.get<Long>("page_id")!!

    val novelState = MutableStateFlow<Novel?>(null)
    val pageState = MutableStateFlow<Page?>(null)
    var siteTypes: List<SiteType>? = null

    @JvmField val convertedText: MutableLiveData<String> = MutableLiveData("")

    private fun loadPage() {
        pageState.value = (pageUseCase as PageUseCaseImpl).getPage(pageId)
        val page = pageState.value!!

        val novel = (novelUseCase as NovelUseCaseImpl).findNovel(page.novelId)

        // Every real site except the one the novel already belongs to
        siteTypes = SiteType
            .allSites
            .filter { it.id != -1 && it.id != novel!!.targetSite }
            .toCollection(ArrayList())
        // This is set after siteTypes is built, so once novelState is non-null, siteTypes is
        // already filled.
        novelState.value = novel
    }

    fun convert(siteType: SiteType) {
        val content = pageState.value!!.content!!
        val novel = novelState.value!!
        // If the novel's targetSite matches no SiteType, SiteType.NOTHING is used as the source
        // site.
        val current = SiteType.findById(novel.targetSite) ?: SiteType.NOTHING
        // This uses LiveData's value setter, so convert must be called on the main thread; each
        // call replaces the previous result.
        convertedText.value = textConvertUseCase.convertForSite(content, siteType, false, current)
    }

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadPage()
            }
        }
    }

    companion object
}
