/*
 * Holds the preview screen's state: navigation arguments read once from saved state, the
 * preview-specific and global editor settings as flows plus their combination, a settings-panel
 * flag and a loading state flow. Preview settings are saved through the same setting use case that
 * supplies specificSetting.
 */
package com.fentafen.novewrite.android.ui.customview.preview

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.TextConvertUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class PreviewViewModel(
    application: MyApplication,
    private val appSettingUseCase: AppSettingUseCase,
    val textConvertUseCase: TextConvertUseCase,
    val pageUseCase: PageUseCase,
    val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    companion object {}

    /** The display setting panel is open. */
    @JvmField val settingVisible = MutableLiveData(false)
    /**
     * Read once at construction; loadHtml requires it to be non-null.
     */
    val siteType: Int? = savedStateHandle["siteType"]

    /** The editor's first visible line when the preview was opened, and the page shown. */
    val oneLine: Int? = savedStateHandle["line"]
    val pageId: Long? = savedStateHandle["pageId"]

    // 特定エディタ設定の取得
    val specificSetting: StateFlow<SpecificEditorSetting> =
        appSettingUseCase.getSpecificEditorSettingFlow(editorType = SpecificEditorType.PREVIEW)

    // 全体エディタ設定
    val editorSetting = appSettingUseCase.settingFlow

    // 2つの設定をcombine
    val editorSettingPair = editorSetting.combine(specificSetting) { setting, specificSetting ->
        Pair(setting, specificSetting)
    }

    val loadingFlow = MutableStateFlow(false)

    /**
     * Stores the setting under PREVIEW, the same type specificSetting is read with.
     */
    fun saveSpecificSetting(specificEditorSetting: SpecificEditorSetting) {
        appSettingUseCase.saveSpecificEditorSetting(SpecificEditorType.PREVIEW, specificEditorSetting)
    }
}
