/*
 * Creates a page for a novel, fills it with the view model's title and content, and saves it on
 * the IO dispatcher; a null folder becomes id -1 and a missing title or content becomes empty.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.PageFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.fentafen.novewrite.usecase.PageUseCaseImpl

internal suspend fun CopyConvertPageViewModel.save(
    novel: Novel,
    folder: PageFolder?
): Long = withContext(Dispatchers.IO) {
    (pageUseCase as PageUseCaseImpl).savePage(
        (pageUseCase as PageUseCaseImpl).createPage(
            novel.id,
            folder?.id ?: -1L
        ).copy(
            content = content ?: "",
            name = title ?: ""
        )
    )
}
