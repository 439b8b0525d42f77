package com.fentafen.novewrite.android.ui.novels.list

import androidx.lifecycle.ViewModel
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.NovelListDisplaySetting
import com.fentafen.novewrite.model.NovelListQueryRequestParam
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The novels of the list, sorted and filtered by the list's display setting, and the list's
 * actions on them.
 */
class NovelListViewModel(
    novelUseCase: NovelUseCase,
    private val appSettingUseCase: AppSettingUseCase,
) : ViewModel() {

    /**
     * NovelUseCase declares no members, so the list works with the implementation itself.
     */
    val novelUseCase = novelUseCase as NovelUseCaseImpl

    val displaySettingFlow: StateFlow<NovelListDisplaySetting> =
        ((appSettingUseCase as AppSettingUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl)
            .novelListDisplaySetting

    val novelFlow: Flow<List<Novel>> = this.novelUseCase.queryAsFlow(NovelListQueryRequestParam())

    suspend fun deleteNovel(id: Long) = withContext(Dispatchers.IO) {
        novelUseCase.deleteNovel(id)
    }

    suspend fun copyNovel(id: Long) = withContext(Dispatchers.IO) {
        novelUseCase.copyNovel(id)
    }

    /**
     * Stored under the keys the preference repository reads the setting from; its listener then
     * hands the new setting to displaySettingFlow.
     */
    fun updateDisplaySetting(setting: NovelListDisplaySetting) {
        appSettingUseCase.setBoolean("flutter.novel_filter_title", setting.showTitle)
        appSettingUseCase.setBoolean("flutter.novel_filter_site", setting.showSiteType)
        appSettingUseCase.setBoolean("flutter.novel_filter_update", setting.showUpdateFlow)
        appSettingUseCase.setBoolean("flutter.novel_filter_create", setting.showCreateFlow)
        appSettingUseCase.setBoolean("flutter.novel_filter_menu", setting.compactMode)
        appSettingUseCase.setInt("flutter.novel_list_grid", setting.grid)
        appSettingUseCase.setBoolean("flutter.novel_filter_completed", setting.hideCompleted)
        appSettingUseCase.setInt("flutter.novel_sort", setting.sortOrder)
        appSettingUseCase.setBoolean("flutter.novel_filter_setting_local", setting.isLocal)
    }
}
