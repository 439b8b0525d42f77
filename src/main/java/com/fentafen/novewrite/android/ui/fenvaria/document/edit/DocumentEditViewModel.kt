/*
 * Loads one document of a novel, or builds a blank new one, and exposes its title and content as
 * LiveData for editing, then writes edits back through the document repository. initFile must
 * finish before save, addPhoto or deletePhoto use the lateinit file; save does nothing while
 * fileLoading is true. The first save of a new document stores the returned id in both documentId
 * and the saved state, so later saves update that same row. Editor display settings combine the
 * app-wide setting flow with the document-specific one, and each setter rewrites one field of the
 * specific setting.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.DocumentWithPhoto
import com.fentafen.novewrite.model.SpecificEditorSetting
import com.fentafen.novewrite.model.SpecificEditorType
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.DocumentUseCase
import com.fentafen.novewrite.usecase.DocumentUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import timber.log.Timber
import java.io.File

class DocumentEditViewModel(
    application: MyApplication,
    private val documentUseCase: DocumentUseCase,
    private val appSettingUseCase: AppSettingUseCase,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The saved state must hold novel_id; the !! throws at construction if it is absent.
     */
    private val novelId = savedStateHandle.get<Long>("novel_id")!!

    /**
     * Null means a new document; after a save it holds the generated id, so a recreated view model
     * reloads that row instead of starting blank.
     */
    private var documentId = savedStateHandle.get<Long?>("id")
    lateinit var file: DocumentWithPhoto
        private set
    private val editorSetting =
        (appSettingUseCase as AppSettingUseCaseImpl).settingFlow
    val specificEditorSetting =
        (appSettingUseCase as AppSettingUseCaseImpl).getSpecificEditorSettingFlow(SpecificEditorType.DOCUMENT)
    /**
     * combine emits a new pair whenever either flow emits, once both have emitted at least once.
     */
    val editorSettingPair = combine(editorSetting, specificEditorSetting) { setting, specificSetting ->
        Pair(setting, specificSetting)
    }
    @JvmField val title = MutableLiveData<String>()
    @JvmField val content = MutableLiveData<String>()

    @JvmField val progress = MutableLiveData(false)


    /**
     * Starts true so a save before initFile completes returns early instead of comparing against
     * empty fields.
     */
    private var fileLoading = true
    suspend fun initFile() {
        withContext(Dispatchers.IO) {
            fileLoading = true
            Timber.d("initFile fileIdBase=${savedStateHandle.get<Long?>("id")} fileid=${documentId}")
            // With an id, findById must return a document or the !! throws; without one, a blank
            // document with id 0 and folderId -1 and no photos stands in until the first save.
            file = documentId?.let {
                val file =
                    ((documentUseCase as DocumentUseCaseImpl).documentRepository as DocumentRepositoryImpl)
                        .findById(it)!!
                val photo = documentUseCase.documentRepository.getDocumentPhotos(it)
                DocumentWithPhoto(file, photo)
            }
                ?: DocumentWithPhoto(
                    Document(
                        novelId = novelId,
                        folderId = -1,
                        content = "",
                        name = "",
                        createdDate = Clock.System.now().toEpochMilliseconds(),
                        updateDate = Clock.System.now().toEpochMilliseconds(),
                        status_flag = 0,
                        deleted = 0,
                        syncId = null,
                        id = 0L
                    ), listOf()
                )

            // LiveData.value may only be set on the main thread; fileLoading is cleared after both
            // fields are filled, so save's change check starts from the loaded text.
            withContext(Dispatchers.Main) {
                title.value = file.document.name
                content.value = file.document.content
                fileLoading = false
            }
        }
    }

    suspend fun save(force: Boolean = false) {
        withContext(Dispatchers.IO) {
            if (fileLoading) return@withContext
            if (!this@DocumentEditViewModel::file.isInitialized) return@withContext
            if (!force) {
                // Without force, a new document (id null or -1) with empty title, empty content
                // and no photos is not saved, so opening and leaving the editor creates no empty
                // row.
                if ((documentId == null || documentId == -1L)
                    && content.value.isNullOrEmpty()
                    && (title.value.isNullOrEmpty())
                    && file.documentPhotoList.isEmpty()
                ) {
                    return@withContext
                }
            }
            // Also skips when neither field changed: title "A" loaded and still "A", content
            // unchanged, gives no write unless forced.
            if (!(force || file.document.name != title.value || file.document.content != content.value)) return@withContext
            val oldDoc = file
            // The id returned by saveDocument replaces the copy's id, so a blank document saved
            // with id 0 gets its generated id here.
            val copy = file.document.copy(name = title.value, content = content.value)
            // A new document starts with status 0; an existing one in status 3 goes back to 1
            val preFile = copy.copy(
                id = ((documentUseCase as DocumentUseCaseImpl).documentRepository as DocumentRepositoryImpl)
                    .saveDocument(
                        copy.copy(
                            updateDate = Clock.System.now().toEpochMilliseconds(),
                            status_flag = if (copy.id == 0L) 0L else (if (copy.status_flag == 3L) 1L else copy.status_flag)
                        )
                    )
            )
            copy.novelId?.let { (documentUseCase.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(it) }
            // The photo list is carried over unchanged; save does not reload photos.
            file = DocumentWithPhoto(preFile, oldDoc.documentPhotoList)
            // Writing the id back makes the next save take the existing-document branch of the
            // status rule above.
            savedStateHandle["id"] = file.document.id
            documentId = file.document.id
        }
    }

    fun updateEditorSetting(specificEditorSetting: SpecificEditorSetting) {
        (appSettingUseCase as AppSettingUseCaseImpl).saveSpecificEditorSetting(
            SpecificEditorType.DOCUMENT,
            specificEditorSetting
        )
    }


    /**
     * Each setter copies the current specific setting and changes only the named field.
     */
    fun setFontSize(index: Int) = updateEditorSetting(specificEditorSetting.value.copy(fontSize = index))

    fun setFontLineSpace(index: Int) = updateEditorSetting(specificEditorSetting.value.copy(lineSpace = index))

    fun setFont(fontPath: String) = updateEditorSetting(specificEditorSetting.value.copy(font = fontPath))

    /**
     * Drops this screen's own settings, so the app-wide editor settings apply again.
     */
    fun loadOtherSetting() = updateEditorSetting(SpecificEditorSetting())

    /**
     * The photo is linked by the current document's id, which is still 0 if the document has not
     * been saved yet; file's photo list is not updated here.
     */
    suspend fun addPhoto(localName: String) {
        withContext(Dispatchers.IO) {
            ((documentUseCase as DocumentUseCaseImpl).documentRepository as DocumentRepositoryImpl)
                .savePhoto(
                    DocumentPhoto(
                        id = 0L,
                        novelId = novelId,
                        fileId = file.document.id,
                        status_flag = 0L,
                        deleted = 0L,
                        serverPath = null,
                        localName = localName,
                        syncId = null
                    )
                )
            (documentUseCase.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(novelId)
        }
    }

    /**
     * executeAsOne throws if no photo row has this id. The result is whether the image file was
     * removed from disk.
     */
    suspend fun deletePhoto(photoId: Long): Boolean = withContext(Dispatchers.IO) {
        val toDelete = file.documentPhotoList.find { it.id == photoId }
        val documentRepository =
            (documentUseCase as DocumentUseCaseImpl).documentRepository as DocumentRepositoryImpl
        val doc = DocumentPhoto.fromDbEntity(
            documentRepository.database.documentPhotoQueries.selectById(photoId).executeAsOne()
        )
        // Photos never synced are removed outright, synced ones are saved again marked deleted
        if (doc.syncId != null) {
            documentRepository.logicDeleteDocumentPhotos(listOf(doc))
        } else {
            documentRepository.deletePhoto(photoId)
        }
        doc.novelId?.let { (documentUseCase.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(it) }
        // Photo files are stored by local name under the app's files directory in a photo folder.
        val path = getApplication<MyApplication>().filesDir.path + "/photo/"
        // The local name comes from the photo list loaded in initFile; toDelete!! throws if
        // photoId is not in that list.
        val deleted = File(path, toDelete!!.localName).delete()
        deleted
    }

    companion object
}
