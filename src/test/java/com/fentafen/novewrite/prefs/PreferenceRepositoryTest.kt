/*
 * Checks PreferenceRepositoryImpl against the app's preferences in a Robolectric context. A
 * setting saved through AppSettingUseCaseImpl appears at once in the use case's flow and is read
 * back by a fresh repository. A value written straight into FlutterSharedPreferences reaches the
 * flow of a repository that already exists.
 */
package com.fentafen.novewrite.prefs

import android.content.Context
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.model.TextFormatSetting
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedEditorSettingShowsInFlowAndSurvivesNewRepository() {
        val useCase = AppSettingUseCaseImpl(PreferenceRepositoryImpl(context))
        val setting = SpecificEditorSetting(fontSize = 3, font = "a.ttf", textColor = -1, lineBorder = true)

        useCase.saveSpecificEditorSetting(SpecificEditorType.DOCUMENT, setting)

        assertEquals(setting, useCase.getSpecificEditorSettingFlow(SpecificEditorType.DOCUMENT).value)
        val reloaded = PreferenceRepositoryImpl(context)
        assertEquals(setting, reloaded.specificEditorSettingFlows[SpecificEditorType.DOCUMENT]!!.value)
        // Editor types that were never saved keep SpecificEditorSetting's defaults.
        assertEquals(SpecificEditorSetting(), reloaded.specificEditorSettingFlows[SpecificEditorType.PAGE]!!.value)
    }

    @Test
    fun valueWrittenElsewhereInOldIntFormShowsAsBooleanBesideDefaults() {
        val repository = PreferenceRepositoryImpl(context)

        // Written as an Int after the repository was built. The flow picks it up and shows 0 as
        // false, while the other two fields stay true.
        context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putInt("flutter.text_format_auto_space", 0).commit()

        assertEquals(TextFormatSetting(false, true, true), repository.textFormatSettingFlow.value)
    }
}
