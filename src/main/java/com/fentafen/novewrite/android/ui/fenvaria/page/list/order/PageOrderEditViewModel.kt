/*
 * Exposes a stream of short page contents for one folder of one novel, reading both ids from saved
 * state when the view model is built.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.order

import androidx.lifecycle.AndroidViewModel
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.usecase.PageUseCase

class PageOrderEditViewModel(
    application: MyApplication,
    val pageUseCase: PageUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val flag = MutableLiveData(false)

    /**
     * Construction fails if novel_id or folder_id is missing from saved state (the !! throws), and
     * pageUseCase must be a PageUseCaseImpl for the cast.
     */
    val shortContents = (pageUseCase as PageUseCaseImpl).findAllShortContentAsFlow(
        savedStateHandle.get<Long>("novel_id")!!,
        savedStateHandle.get<Long>("folder_id")!!
    )

    companion object
}
