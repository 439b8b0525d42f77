/*
 * Suspends while collecting editor setting pairs, applying each through an EditorSettingCollector.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.edit

internal suspend fun EditPageFragment.collectEditorSetting() {
    pageViewModel.editorSettings.collect(
        EditorSettingCollector(this)
    )
}
