package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import com.fentafen.novewrite.model.Novel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.flow.CommonUtils

internal suspend fun CopyConvertPageViewModel.createFolder(
    novel: Novel,
    folderName: String
) {
    // Both the folder creation and its save run on Dispatchers.IO, so callers need not switch
    // threads.
    withContext<Unit>(Dispatchers.IO) {
        CommonUtils.savePageFolder(
            pageUseCase,
            pageUseCase.createFolder(novel.a, -1, folderName)
        )
    }
}
