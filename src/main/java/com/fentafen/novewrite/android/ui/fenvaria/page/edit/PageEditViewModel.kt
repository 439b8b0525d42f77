package com.fentafen.novewrite.android.ui.fenvaria.page.edit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.NovelDiaryUseCase
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.TextConvertUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

/**
 * The page editor's state: the page being written (read from the "id" argument, or a new page of
 * "novel_id" in "folder_id" when it is -1), the flows the layout binds, and the editor settings.
 */
class PageEditViewModel(
    application: Application,
    val savedStateHandle: SavedStateHandle,
    val pageUseCase: PageUseCase,
    val pageHistoryUseCase: PageHistoryUseCase,
    val editorMenuSource: EditorMenuUseCase,
    private val appSettingUseCase: AppSettingUseCase,
    private val novelUseCase: NovelUseCase,
    diaryUseCase: NovelDiaryUseCase,
    val textConvertUseCase: TextConvertUseCase,
) : AndroidViewModel(application) {

    sealed class ScreenState {
        object Loading : ScreenState()
        object Ready : ScreenState()
    }

    val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)

    var pageId: Long = savedStateHandle["id"] ?: -1L
    private val novelId: Long = savedStateHandle["novel_id"] ?: -1L
    private val folderId: Long = savedStateHandle["folder_id"] ?: -1L

    lateinit var novel: Novel
    lateinit var currentPage: Page
    var pageHistory: PageHistory? = null
    val saveMutex = Mutex()

    // Bound by the layout (two-way for the three text fields).
    @JvmField val title = MutableStateFlow<String?>(null)
    /** The replacement text. */
    @JvmField val body = MutableStateFlow("")
    /** The search word. */
    @JvmField val note = MutableStateFlow("")
    /** Wide mode: the title row is hidden and the speed dial shown. */
    @JvmField val isTitleHidden = MutableStateFlow(false)
    /** The editor setting panel is open. */
    val showEditorSetting = MutableStateFlow(false)
    val showSearch = MutableStateFlow(false)
    val isReplaceMode = MutableStateFlow(false)
    // The binding's flags: 1 the replace mode (置換モード hidden; the close-replace button and, with
    // the search panel, the replace row shown), 4 the search panel, 5 the editor setting panel.
    @JvmField val isEditing = isReplaceMode
    @JvmField val isReplacing = showSearch
    @JvmField val isSearching = showEditorSetting
    @JvmField val charCount = MutableStateFlow(0)
    @JvmField val isSpeedDialHidden = MutableStateFlow(false)

    val editorSetting: StateFlow<EditorSetting> = appSettingUseCase.settingFlow
    val specificEditorSetting: StateFlow<SpecificEditorSetting> =
        appSettingUseCase.getSpecificEditorSettingFlow(SpecificEditorType.PAGE)
    val editorSettings: Flow<Pair<EditorSetting, SpecificEditorSetting>> =
        editorSetting.combine(specificEditorSetting) { setting, specific -> Pair(setting, specific) }

    /** The quick menu: the stored editor menus that are shown, in their order. */
    val quickMenus: Flow<List<EditorMenu>> = editorMenuSource.observeEditorMenus()
        .map { menus -> menus.filter { it.visible && !it.deleted }.sortedBy { it.orderIndex } }

    var writingTimeJob: Job? = null

    val diarySessionTracker = DiarySessionTracker(
        diaryUseCase,
        dateProvider = {
            // The day starts at the device zone's midnight, as the diary screens look it up.
            val zone = TimeZone.currentSystemDefault()
            Clock.System.now().toLocalDateTime(zone).date.atStartOfDayIn(zone).toEpochMilliseconds()
        },
        countProvider = { charCount.value },
        timeProvider = { System.currentTimeMillis() },
        logger = { Timber.d(it) }
    )

    /**
     * Reads the novel and the page (or makes a new one) and the page's latest history.
     */
    suspend fun loadPage() = withContext(Dispatchers.IO) {
        val pages = pageUseCase as PageUseCaseImpl
        val page = pages.getPage(pageId) ?: pages.createPage(novelId, folderId)
        novel = (novelUseCase as NovelUseCaseImpl).findNovel(page.novelId)!!
        currentPage = page
        title.value = page.name
        charCount.value = page.content.length
    }

    fun siteType(): SiteType = SiteType.findById(novel.targetSite) ?: SiteType.NOTHING

    fun updateSpecificEditorSetting(setting: SpecificEditorSetting) {
        appSettingUseCase.saveSpecificEditorSetting(SpecificEditorType.PAGE, setting)
    }

    override fun onCleared() {
        super.onCleared()
        // The view model scope is already cancelled here, so the last statistics go out on their
        // own.
        GlobalScope.launch(Dispatchers.IO) { flushOnCleared() }
    }
}

/**
 * 執筆統計をセッションへ加算します。payload が null なら何もしません。
 */
internal fun PageEditViewModel.flushDiary(payload: DiaryUpdatePayload?) {
    payload ?: return
    val queries = (diarySessionTracker.diaryUseCase.repository as NovelDiaryRepositoryImpl).novelDiaryQueries
    val diary = queries.selectById(payload.sessionId).executeAsOneOrNull() ?: return
    // As for pages, status 3 is saved as 1 and any other status is kept.
    val flag = if (diary.status_flag == 3L) 1L else diary.status_flag
    queries.updateDiary(
        diary.count + payload.count,
        diary.time + payload.time,
        diary.syncId,
        flag,
        System.currentTimeMillis(),
        diary.id
    )
}
