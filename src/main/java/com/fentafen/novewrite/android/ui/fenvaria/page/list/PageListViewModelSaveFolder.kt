/*
 * Creates a folder inside the current folder when id is -1, otherwise renames the folder with that
 * id, and saves the result on the IO dispatcher.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.usecase.PageUseCaseImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PageListViewModel.saveFolder(id: Long,name:String){
    withContext(Dispatchers.IO) {
        val current = if (id == -1L) (pageUseCase as PageUseCaseImpl).createFolder(
            novelId,
            folderId.value,
            name
        ) else (pageUseCase as PageUseCaseImpl).findFolder(id)?.copy(
            name = name
        )
        // An id that matches no folder saves nothing.
        current?.let {
            (pageUseCase as PageUseCaseImpl).saveFolder(it)
        }
    }
}
