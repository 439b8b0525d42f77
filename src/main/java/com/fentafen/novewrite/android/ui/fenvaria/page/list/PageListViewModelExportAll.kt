/*
 * Builds a zip of the current novel's folders and pages in the app cache directory on the IO
 * dispatcher and returns that file.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.data.sanitizeFileName

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PageListViewModel.exportAll():File{
    return withContext(Dispatchers.IO) {
        // Throws if the novel id matches no novel.
        val novel =  (novelUseCase as NovelUseCaseImpl).findNovel(
            novelId
        )!!
        val zip = File(getApplication<MyApplication>().cacheDir, ("/" + sanitizeFileName(novel.name?:"小説エクスポート")).let{
            it + ".zip"
        })

        // use closes the zip even if exportFolder throws. The export starts at the top level, -1,
        // with root path /.
        ZipOutputStream(FileOutputStream(zip)).use {
                stream->
            (pageUseCase as PageUseCaseImpl).exportFolder(novelId,ZipStreamHolder(stream), -1L,"/")
        }
        zip
    }
}
