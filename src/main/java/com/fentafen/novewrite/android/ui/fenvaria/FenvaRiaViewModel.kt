/*
 * Holds the novel id read from saved state under "id", and the novel loaded for it. `novel` stays
 * null until `initNovel` finishes, and also stays null if the lookup finds nothing.
 */
package com.fentafen.novewrite.android.ui.fenvaria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FenvaRiaViewModel(
    private val novelUseCase: NovelUseCase,

    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val novelId: Long? = savedStateHandle["id"]

    var novel: Novel? = null

    suspend fun initNovel() {
        withContext(Dispatchers.IO) {
            // This throws if there was no "id" in the saved state.
            novel = (novelUseCase as NovelUseCaseImpl).findNovel(novelId!!)
        }
    }

    companion object

}
