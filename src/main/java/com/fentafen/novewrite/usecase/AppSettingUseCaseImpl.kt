/*
 * Exposes and saves settings by passing each call to a preference repository, which most members
 * cast to PreferenceRepositoryImpl to reach its flows and its settings store. Saving an editor
 * setting writes each field under a key built from the editor type, each with a timestamp. Only
 * after those writes does it update that type's StateFlow, so observers see what was stored. The
 * application setting goes through the PreferenceRepository interface itself, while the page-list
 * setting only replaces a flow's value.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.ApplicationSetting
import com.fentafen.novewrite.model.EditorSetting
import com.fentafen.novewrite.model.PageListDisplaySetting
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.model.setIntWithTimestamp
import com.fentafen.novewrite.model.setStringWithTimestamp
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import kotlinx.coroutines.flow.StateFlow

class AppSettingUseCaseImpl (
    val preferenceRepository: PreferenceRepository
): AppSettingUseCase {

    /**
     * Requires preferenceRepository to be PreferenceRepositoryImpl; any other implementation
     * throws ClassCastException.
     */
    override val settingFlow: StateFlow<EditorSetting>
        get() = (preferenceRepository as PreferenceRepositoryImpl).settingFlow

    override fun getSpecificEditorSettingFlow(editorType: SpecificEditorType): StateFlow<SpecificEditorSetting> {
        val repository = preferenceRepository as PreferenceRepositoryImpl
        // Throws NullPointerException when the repository's map holds no flow for editorType.
        return repository.specificEditorSettingFlows[editorType]!!
    }

    override fun saveSpecificEditorSetting(type: SpecificEditorType, specificEditorSetting: SpecificEditorSetting) {
        val repository = preferenceRepository as PreferenceRepositoryImpl
        val settings = repository.settings

        // Keys follow flutter.<type key>_<field>; for a type key x, the font size goes under
        // flutter.x_writer_font_size.
        val writerSize = "flutter.${type.key}_writer_font_size"
        settings.setIntWithTimestamp(
            writerSize,
            specificEditorSetting.fontSize)

        val key1 = "flutter.${type.key}_writer_line_space"
        settings.setIntWithTimestamp(
            key1,
            specificEditorSetting.lineSpace)

        val key2 = "flutter.${type.key}_font"
        settings.setStringWithTimestamp(
            key2,
            specificEditorSetting.font)

        val key3 = "flutter.${type.key}_background_color"
        settings.setIntWithTimestamp(
            key3,
            specificEditorSetting.backgroundColor)

        val key4 = "flutter.${type.key}_text_color"
        settings.setIntWithTimestamp(
            key4,
            specificEditorSetting.textColor)

        // Only the PREVIEW type stores isTategaki, under a key with no type prefix, and only when
        // it is non-null; otherwise the earlier stored value stays.
        if (type == SpecificEditorType.PREVIEW) {
            specificEditorSetting.isTategaki?.let {
                val key5 = "flutter.isTategaki"
                settings.setBooleanWithTimestamp(
                    key5,
                    it)
            }
        }

        val key6 = "flutter.${type.key}_line_border"
        settings.setBooleanWithTimestamp(
            key6,
            specificEditorSetting.lineBorder)

        val key7 = "flutter.${type.key}_line_number"
        settings.setBooleanWithTimestamp(
            key7,
            specificEditorSetting.lineNumber)

        val key8 = "flutter.${type.key}_new_line_marker"
        settings.setBooleanWithTimestamp(
            key8,
            specificEditorSetting.newLineMarker)

        // Publish the saved setting to observers of this editor type
        repository.specificEditorSettingFlows[type]!!.value = specificEditorSetting
    }

    /**
     * This property and saveApplicationSetting use only the PreferenceRepository interface, so
     * they need no cast to PreferenceRepositoryImpl.
     */
    override val applicationSetting: StateFlow<ApplicationSetting>
        get() = preferenceRepository.applicationSettingFlow

    override fun saveApplicationSetting(applicationSetting: ApplicationSetting) =
        preferenceRepository.saveApplicationSetting(applicationSetting)

    override val pageListDisplaySettings: StateFlow<PageListDisplaySetting>
        get() = (preferenceRepository as PreferenceRepositoryImpl).pageListDisplaySettingFlow

    /**
     * The key is used exactly as given, with no flutter. prefix added, and the write is
     * timestamped like the typed saves.
     */
    override fun setBoolean(key: String, value: Boolean) =
        (preferenceRepository as PreferenceRepositoryImpl).settings.setBooleanWithTimestamp(key, value)

    override fun setInt(key: String, value: Int) =
        (preferenceRepository as PreferenceRepositoryImpl).settings.setIntWithTimestamp(key, value)

    /**
     * Only sets the flow's value; unlike the other setters, this method writes nothing to settings
     * itself.
     */
    override fun setPageListDisplaySettings(displaySetting: PageListDisplaySetting) {
        (preferenceRepository as PreferenceRepositoryImpl).pageListDisplaySettingFlow.value = displaySetting
    }
}
