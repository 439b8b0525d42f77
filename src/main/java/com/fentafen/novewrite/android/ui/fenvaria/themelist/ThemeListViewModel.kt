/*
 * Loads the themes of one novel, whose id comes from the saved state under "id", into a state flow
 * and exposes them as UI theme objects. Construction starts a coroutine that calls loadItems,
 * which reads the repository on the IO dispatcher and replaces themeList, and uiThemes follows
 * each replacement. The extension functions in the sibling files write through the same use case,
 * and some call loadItems afterwards to refresh the list.
 */
package com.fentafen.novewrite.android.ui.fenvaria.themelist

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.uimodel.UiTheme
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.ThemeUseCase
import com.fentafen.novewrite.usecase.ThemeUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeListViewModel(
    application: MyApplication,
    val themeUseCase: ThemeUseCase,
    appSettingUseCase: AppSettingUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * The !! throws at construction if the saved state has no "id", and reading it as Number
     * accepts either an Int or a Long.
     */
    val themeId = savedStateHandle.get<Number>("id")!!.toLong()
    val appSettings = (appSettingUseCase as AppSettingUseCaseImpl).settingFlow
    val themeList = MutableStateFlow<List<Theme>?>(null)
    /**
     * Until the first load finishes themeList is null, so collectors see an empty list rather than
     * nothing.
     */
    val uiThemes: Flow<List<UiTheme>> = themeList.map { list ->
        list?.map {
            UiTheme().apply {
                this.themeId = it.id
                this.content = it.content
                this.name = it.name
                this.novelId = it.novelId
                this.orderIndex = it.orderIndex
                this.statusFlag = it.status_flag
                this.deleted = it.deleted
                this.updateDate = it.updateDate
                this.syncId = it.syncId
            }
        } ?: emptyList()
    }

    init {
        viewModelScope.launch {
            loadItems()
        }
    }

    suspend fun loadItems() = withContext(Dispatchers.IO) {
        themeList.value =
            ((themeUseCase as ThemeUseCaseImpl).themeRepository as ThemeRepositoryImpl).findByNovelId(themeId)
    }

    companion object
}
