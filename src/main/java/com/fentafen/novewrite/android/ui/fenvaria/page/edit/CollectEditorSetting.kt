package com.fentafen.novewrite.android.ui.fenvaria.page.edit

private suspend fun EditPageFragment.collectEditorSetting() {
    // Runs until cancelled, reapplying every setting pair it receives.
    pageViewModel.editorSettings.collect(
        EditorSettingCollector(this)
    )
}
