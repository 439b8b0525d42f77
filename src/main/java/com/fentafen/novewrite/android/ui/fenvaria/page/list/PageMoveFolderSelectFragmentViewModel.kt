/*
 * Backs a folder picker for moving pages and folders. It holds the target novel id from the saved
 * state, a novel list sorted and filtered by the display settings, and a live list of folders for
 * the target novel. The use cases are cast to their Impl classes to reach repositories directly,
 * so any other implementation throws ClassCastException. allFolderList queries again whenever
 * targetId changes. Both move methods read targetId.value as the novel id and do their repository
 * work on the IO dispatcher.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelComparator
import com.fentafen.novewrite.model.NovelListQueryRequestParam
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

/**
 * エピソードやフォルダの移動先フォルダを選択する画面のViewModel
 */
class PageMoveFolderSelectFragmentViewModel(
    application: MyApplication,
    val pageUseCase: PageUseCase,
    novelUseCase: NovelUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * The "id" entry must be in the saved state, or construction throws.
     */
    val targetId = MutableStateFlow<Long>(savedStateHandle.get<Long>("id")!!)

    /**
     * Built once when the view model is created. Later changes to novels or settings do not show
     * here.
     */
    val novels: List<Novel> = (novelUseCase as NovelUseCaseImpl).let { useCase ->
        val list = (useCase.novelRepository as NovelRepositoryImpl).findAllNovels()
        val preferenceRepository = useCase.preferenceRepository as PreferenceRepositoryImpl
        // Uses the sort order held in the settings at construction time.
        val sorted = list.sortedWith(NovelComparator(preferenceRepository.novelListDisplaySetting.value.sortOrder))
        //設定に応じて非表示の小説を除外する
        if (preferenceRepository.novelListDisplaySetting.value.hideCompleted) {
            sorted.filter { !it.completed }
        } else {
            sorted
        }
    }

    /**
     * flatMapLatest drops the previous query when a new id arrives. Eager sharing starts
     * collecting at once and shows an empty list until the first result.
     */
    val allFolderList: StateFlow<List<PageFolder>> = targetId.flatMapLatest{
        //全フォルダ情報を取得
        val res = ((pageUseCase as PageUseCaseImpl).pageRepository as PageRepositoryImpl)
            .findAllNovelInFolderAsFlow(it, null)
            .map { list -> list.sortedBy { folder -> folder.folderId } }

        // Folders are sorted by folderId. sortedBy is stable, so equal ids keep the repository's
        // order.
        res
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf()
    )

    /**
     * 指定したフォルダをフォルダ内に移動する
     * @param folderId 移動予定のフォルダID
     * @param selectedFolderId 移動先フォルダのID
     */
    suspend fun moveFolderInFolder(
        folderId: Long,
        selectedFolderId: Long,
    ){
        withContext(Dispatchers.IO) {
            val novelId = targetId.value
            val useCase = pageUseCase as PageUseCaseImpl
            val pageRepository = useCase.pageRepository as PageRepositoryImpl
            // If the folder to move does not exist, nothing happens.
            val folder = pageRepository.findFolderById(folderId)
            if (folder != null) {
                // Read before the move, so its folderId is the value from before the move.
                // moveFolder runs even if this lookup returns null.
                val selectedFolder = pageRepository.findFolderById(selectedFolderId)
                useCase.moveFolder(folderId, selectedFolderId, novelId)
                //移動先が移動するフォルダの直下にある場合、移動先を移動元の親フォルダへ付け替える
                if (selectedFolder != null && selectedFolder.folderId == folderId) {
                    // Example: moving folder 5 (folderId 2) into folder 8, whose folderId is 5.
                    // Folder 8 gets folderId 2, so it is no longer inside the folder that now
                    // contains it.
                    useCase.saveFolder(
                        selectedFolder.copy(
                            folderId = folder.folderId
                        )
                    )
                }
            }
        }
    }

    /**
     * 指定したページをフォルダ内に移動する
     * @param pageId 移動予定のページID
     * @param selectedFolderId 移動先フォルダのID
     */
    suspend fun movePageInFolder(
        pageId: Long,
        selectedFolderId: Long,
    ){
        withContext(Dispatchers.IO) {
            val novelId = targetId.value
            val useCase = pageUseCase as PageUseCaseImpl
            val page = (useCase.pageRepository as PageRepositoryImpl).findById(pageId)
            // A page id that is not found is skipped without any error.
            if (page != null) {
                // novelId is also overwritten, so the page is tied to the target novel as well as
                // the chosen folder.
                useCase.savePage(
                    page.copy(
                        novelId = novelId,
                        folderId = selectedFolderId
                    )
                )
            }
        }
    }

    companion object
}
