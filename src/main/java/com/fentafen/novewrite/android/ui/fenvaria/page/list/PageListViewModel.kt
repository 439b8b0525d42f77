/*
 * Backs a page list screen for one novel whose id must be in the saved state, since the non-null
 * assertion throws otherwise. The current folder is a state flow mirrored into saved state. The
 * parent-folder id and the page list both derive from it, so one setFolderId call moves the whole
 * screen. Deletions run on the IO dispatcher and either remove a row or save it flagged as
 * deleted, depending on its sync id.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import androidx.lifecycle.AndroidViewModel
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.PageUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

open class PageListViewModel(
    application: MyApplication,
    val pageUseCase: PageUseCase,
    val appSettingUseCase: AppSettingUseCase,
    val novelUseCase: NovelUseCase,
    val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    val novelId: Long = savedStateHandle.get<Long>("id")!!
    /**
     * -1 stands for the top level with no folder. It is the default when no folder id was saved,
     * and parentFolderId gives it no parent.
     */
    private val mutableFolderId: MutableStateFlow<Long> = MutableStateFlow(savedStateHandle.get<Long>("folderId") ?: -1L)
    val folderId  = mutableFolderId.asStateFlow()
    /**
     * Shared eagerly, so the query starts with the view model and the list stays empty until the
     * first emission. Folders are ordered by their own folderId field.
     */
    val allFolderList: StateFlow<List<PageFolder>> = (pageUseCase as PageUseCaseImpl).findAllNovelInFolderAsFlow(novelId, null).map { pages->
        pages.sortedBy { it.folderId }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    val displaySettings: StateFlow<PageListDisplaySetting> = appSettingUseCase.pageListDisplaySettings
    /**
     * Null at the top level. Otherwise it is the current folder's parent id, or -1 when the folder
     * is not found or has no parent. For example, folder 5 stored under folder 3 gives 3.
     */
    val parentFolderId: StateFlow<Long?> = folderId.map { id->
        id.takeIf { it!=-1L }?.let {
            (pageUseCase as PageUseCaseImpl).findFolder(it)?.folderId?:-1L
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )
    val multipleSelectMode = MutableStateFlow(false)
    /**
     * flatMapLatest drops the query for the previous folder as soon as the id changes. The flow is
     * not shared, so each collector runs its own query.
     */
    val pageList = folderId.flatMapLatest { f->
        (pageUseCase as PageUseCaseImpl).findAllShortContentAsFlow(novelId, f)
    }
    /**
     * Also writing to the saved state lets the constructor restore the chosen folder after the
     * process is recreated.
     */
    fun setFolderId(folderId:Long){
        mutableFolderId.value = folderId
        savedStateHandle["folderId"] = folderId
    }

    /**
     * A folder with no sync id is removed outright. Otherwise a copy with deleted set and
     * status_flag 2 is saved again. An unknown id does nothing.
     */
    suspend fun deleteFolder(folderId: Long){
        withContext(Dispatchers.IO) {
            val folder = (pageUseCase as PageUseCaseImpl).findFolder(folderId)?.copy(
                status_flag = 2,
                deleted = true
            )
            folder?.run {
                if (folder.syncId == null) {
                    (pageUseCase as PageUseCaseImpl).deleteFolder(folderId)
                } else {
                    (pageUseCase as PageUseCaseImpl).saveFolder(this)
                }
            }
        }
    }
    /**
     * Makes the same choice as deleteFolder, then refreshes the novel's page count in either
     * branch. An unknown id skips both steps.
     */
    suspend fun deletePage(id: Long){
        withContext(Dispatchers.IO){
            Timber.d("deleete id=${id}")
            val page = (pageUseCase as PageUseCaseImpl).getPage(id)?.copy(
                status_flag = 2,
                deleted = true
            )
            page?.run {
                if (page.syncId == null) {
                    (pageUseCase as PageUseCaseImpl).deletePage(id)
                } else {
                    (pageUseCase as PageUseCaseImpl).savePage(this)
                }
                (novelUseCase as NovelUseCaseImpl).updatePageCount(page.novelId)
            }
        }
    }

     suspend fun findPage(id: Long): Page?{
        return withContext(Dispatchers.IO) {
            (pageUseCase as PageUseCaseImpl).getPage(id)
        }
    }
    fun saveDisplaySetting(displaySetting:PageListDisplaySetting){
            // Local settings are stored under keys with an extra "local_" prefix
            appSettingUseCase.setBoolean("flutter."+(if(displaySetting.isLocal) "local_" else "")+"page_filter_title", displaySetting.title)
            appSettingUseCase.setBoolean("flutter."+(if(displaySetting.isLocal) "local_" else "")+"page_filter_detail", displaySetting.detail)
            appSettingUseCase.setBoolean("flutter."+(if(displaySetting.isLocal) "local_" else "")+"page_filter_update", displaySetting.update)
            appSettingUseCase.setBoolean("flutter."+(if(displaySetting.isLocal) "local_" else "")+"page_filter_menu", displaySetting.menu)
            appSettingUseCase.setInt("flutter."+(if(displaySetting.isLocal) "local_" else "")+"page_list_grid", displaySetting.grid)
            // This key never takes the local_ prefix, so it records which of the two key sets is
            // in use.
            appSettingUseCase.setBoolean("flutter."+"page_filter_setting_local", displaySetting.isLocal)
            appSettingUseCase.setInt("flutter."+(if(displaySetting.isLocal) "local_" else "")+"novel_list_sort", displaySetting.sort)

        appSettingUseCase.setPageListDisplaySettings(displaySetting)
    }

    companion object

}
