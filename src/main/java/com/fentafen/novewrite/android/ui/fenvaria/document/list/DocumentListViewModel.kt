/*
 * Backs the document list screen: it exposes the flow that findAllAsFlow returns for the
 * navigation id, the app settings flow and the list's sort choice, and deletes documents. The id
 * must be present under the saved-state key "id", or construction throws. The sort getter and
 * delete cast the use case to DocumentUseCaseImpl to reach its repositories, so they work only
 * with that implementation.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.list

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.DocumentWithPhoto
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.DocumentUseCase
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DocumentListViewModel(
    application: MyApplication,
    private val documentUseCase: DocumentUseCase,
    private val appSettingUseCase: AppSettingUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    // ナビゲーション引数から documentId を取得
    val documentId: Long = checkNotNull(savedStateHandle["id"])

    init {
        appSettingUseCase.settingFlow
    }

    val combinedFlow = documentUseCase.findAllAsFlow(documentId)

    val settingsFlow = appSettingUseCase.settingFlow

    /** The list's sort choice ("flutter.file_list_sort"), packed as the sort dialog packs it. */
    val sort: Int
        get() = ((documentUseCase as DocumentUseCaseImpl).preferenceRepository as PreferenceRepositoryImpl).sortOrderFlow.value.sort

    /**
     * Stores the index under the settings key through the settings use case, while the sort getter
     * reads through the preference repository instead.
     */
    fun saveSort(index: Int) = appSettingUseCase.setInt("flutter.file_list_sort", index)

    suspend fun delete(documentPhoto: DocumentWithPhoto) {
        // All database and file work runs on the IO dispatcher, so callers may suspend here from
        // the main thread.
        withContext(Dispatchers.IO) {
            val docId = documentPhoto.document.id
            val documentRepository = (documentUseCase as DocumentUseCaseImpl).documentRepository
            val where = documentRepository.findById(docId)
            // If the row is already gone, the database steps are skipped, but the image files
            // below are still removed.
            if (where != null) {
                // ローカルのファイルの場合
                if (where.syncId == null) {
                    // Photo rows are removed one by one before the document row itself.
                    val photoList = documentRepository.getDocumentPhotos(docId)

                    photoList.forEach { photoDbEntity ->
                        documentRepository.deletePhoto(photoDbEntity.id)
                    }
                    documentRepository.deleteDocument(docId)
                } else {
                    // APIから取得した場合は論理削除する
                    documentRepository.saveDocument(where.copy(status_flag = 2L))

                    val photoList = documentRepository.getDocumentPhotos(docId)
                    // Photos of a synced document are marked deleted as well, not removed.
                    documentRepository.logicDeleteDocumentPhotos(photoList)
                }
                where.novelId?.let {
                    (documentUseCase as DocumentUseCaseImpl).novelRepository.updateNovelTimestamp(it)
                }
            }

            // Files are removed for every photo in the passed list, whichever branch ran; the
            // result of File.delete is ignored, so a missing file raises no error.
            val imageDocPath = getApplication<MyApplication>().filesDir.path + "/photo/"

            documentPhoto.documentPhotoList.forEach { photo ->
                val file = File(imageDocPath, photo.localName)
                file.delete()
            }
        }
    }

    companion object
}
