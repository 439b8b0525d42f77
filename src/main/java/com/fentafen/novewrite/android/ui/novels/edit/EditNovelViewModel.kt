/*
 * Holds the novel being edited, keyed by an optional Long "id" argument from SavedStateHandle.
 * initNovel must run before saveNovel, because saveNovel dereferences novel with !!.
 */
package com.fentafen.novewrite.android.ui.novels.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.usecase.NovelUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import app.flow.updateNovel
import com.fentafen.novewrite.usecase.NovelUseCaseImpl

class EditNovelViewModel(
    private val novelUseCase: NovelUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val novelId = savedStateHandle.get<Long>("id")

    /** 編集中のnovel */
    var novel: Novel? = null

    /**
     * 小説の読み込み
     *
     * NovelIDが指定されていない(`null`の)場合は、新しい小説を作る。
     */
    suspend fun initNovel() {
        withContext(Dispatchers.IO) {
            // Lookup goes through NovelUseCaseImpl directly, so the injected use case must be that
            // class. With no id, a new Novel is built from fixed defaults and the current epoch
            // milliseconds.
            if(novelId != null) novel = (novelUseCase as NovelUseCaseImpl).findNovel(novelId)
            else novel = Novel(0L, 0, "", Clock.System.now().toEpochMilliseconds(), Clock.System.now().toEpochMilliseconds(), -1L, 0L, false, null, false)
        }
    }

    /** 編集中のnovelを保存する */
    suspend fun saveNovel(siteTypeId: Int, title: String) {
        withContext(Dispatchers.IO) {
            // Only targetSite and name change; every other field keeps what initNovel loaded or
            // built.
            updateNovel(novelUseCase, novel!!.copy(targetSite = siteTypeId, name = title))
        }
    }

    companion object
}
