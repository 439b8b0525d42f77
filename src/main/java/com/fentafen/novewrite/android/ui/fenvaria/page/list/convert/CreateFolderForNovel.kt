/*
 * Creates a named folder for a novel and saves it on the IO dispatcher, so the main thread can
 * call it without blocking.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import com.fentafen.novewrite.model.Novel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.fentafen.novewrite.usecase.PageUseCaseImpl

internal suspend fun CopyConvertPageViewModel.createFolder(
    novel: Novel,
    folderName: String
) {
    withContext<Unit>(Dispatchers.IO) {
        (pageUseCase as PageUseCaseImpl).saveFolder(
            (pageUseCase as PageUseCaseImpl).createFolder(novel.id, -1, folderName)
        )
    }
}
