/*
 * Declares the settings operations the app uses: read-only StateFlows for the editor, application
 * and page-list display settings, a StateFlow for each editor type, and writes that save a whole
 * setting or one value under a given key.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.ApplicationSetting
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import kotlinx.coroutines.flow.StateFlow

interface AppSettingUseCase {
    val settingFlow: StateFlow<EditorSetting>
    val applicationSetting: StateFlow<ApplicationSetting>
    val pageListDisplaySettings: StateFlow<PageListDisplaySetting>

    /**
     * Each SpecificEditorType has its own setting flow, separate from the general settingFlow.
     */
    fun getSpecificEditorSettingFlow(editorType: SpecificEditorType): StateFlow<SpecificEditorSetting>
    fun saveSpecificEditorSetting(type: SpecificEditorType, specificEditorSetting: SpecificEditorSetting)
    fun saveApplicationSetting(applicationSetting: ApplicationSetting)
    fun setBoolean(key: String, value: Boolean)
    fun setInt(key: String, value: Int)
    fun setPageListDisplaySettings(displaySetting: PageListDisplaySetting)
}
