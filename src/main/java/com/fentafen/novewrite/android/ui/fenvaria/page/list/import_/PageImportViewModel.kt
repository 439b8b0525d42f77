/*
 * Turns picked documents into pages of a novel in two steps. The URI saveFile copies each document
 * into filesDir/import and records the resulting File in files. The other saveFile walks that list
 * and creates a page in the novel and folder taken from the saved state. Each page gets its name
 * and body from getFilePair, which reads the file in the chosen encoding, optionally runs
 * convertText, and trims the text by the chosen types. The files list is shared state, so copying
 * must happen before page creation.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.import_

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.TextConvertUseCase
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obbero.convertText

class PageImportViewModel(
    application: MyApplication,
    private val novelUseCase: NovelUseCase,
    private val textConvertUseCase: TextConvertUseCase,
    private val pageUseCase: PageUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val _showPreview = MutableLiveData(false)

    /**
     * Both ids must be in the saved state; the !! throws at construction if either is missing.
     */
    val novelId = savedStateHandle.get<Long>(KEY_NOVEL_ID)!!
    val folderId = savedStateHandle.get<Long>(KEY_FOLDER_ID)!!

    /**
     * Filled by the URI saveFile and read by the page-creating saveFile; entries are not removed
     * here, so every later page run covers all files copied so far.
     */
    val files = mutableListOf<File>()

    private val _files = MutableLiveData<List<File>>()
    private val _processing = MutableLiveData<Int>()

    suspend fun getFilePair(
        pgNameType: Int,
        pgContentType: Int,
        fileEncoding: String,
        shouldConvert: Boolean,
        file: File,
    ): Pair<String, String> {
        // Reads the whole file into memory; Charset.forName throws for an unknown or unsupported
        // encoding name.
        val text = file.readText(Charset.forName(fileEncoding))

        val pageContent = if (shouldConvert)
            withContext(Dispatchers.IO) {
                // The !! throws if findNovel returns null; the novel's target site is passed as
                // both site arguments, falling back to SiteType.NOTHING when the id matches no
                // SiteType.
                val novel = (novelUseCase as NovelUseCaseImpl).findNovel(novelId)!!
                convertText(
                    textConvertUseCase,
                    text,
                    SiteType.findById(novel.targetSite) ?: SiteType.NOTHING,
                    SiteType.findById(novel.targetSite) ?: SiteType.NOTHING,
                )
            }
        else text

        // Any value other than FILE_NAME takes the first line of the possibly converted content,
        // or all of it when there is no newline.
        val pgName = when (pgNameType) {
            // Keeps the text before the first dot, so "ch1.part.txt" gives "ch1" and ".notes"
            // gives an empty name.
            FILE_NAME -> file.name.split(".").first()
            else -> pageContent.split("\n").first()
        }

        // EVERYTHING keeps all text, AFTER_HEADLINE drops the first line, and any other value
        // drops the first two lines; a cut with no newline left yields an empty body.
        val trimPageContent = when (pgContentType) {
            EVERYTHING -> pageContent
            AFTER_HEADLINE -> {
                when (pageContent.contains("\n")) {
                    true -> pageContent.substring(pageContent.indexOf("\n") + 1)
                    false -> ""
                }
            }
            else -> {
                // Example: "T\nS\nBody" becomes "S\nBody" after this cut and "Body" after the
                // next; "T\nS" becomes "S" and then "".
                val headline = when (pageContent.contains("\n")) {
                    true -> pageContent.substring(pageContent.indexOf("\n") + 1)
                    false -> ""
                }; when (headline.contains("\n")) {
                    true -> headline.substring(headline.indexOf("\n") + 1)
                    false -> ""
                }
            }
        }

        return Pair(pgName, trimPageContent)
    }

    // Copies the picked documents into the app's import folder and remembers them.
    suspend fun saveFile(uris: List<Uri>) {
        withContext(Dispatchers.IO) {
            for (uri in uris) {
                val contentResolver = getApplication<MyApplication>().contentResolver
                // Takes the display name from the first row of the provider query; the !! throws
                // if the query returns no cursor.
                val name = contentResolver.query(uri, null, null, null, null).use { cursor ->
                    val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()
                    cursor.getString(nameIndex)
                }
                // The display name is joined in as a path, so separators or ".." in it could point
                // outside the import folder, which the check below handles.
                val file = File(getApplication<MyApplication>().filesDir.path + "/import/" + name)
                val importDir = File(getApplication<MyApplication>().filesDir, "import")
                // Keeps only paths strictly inside the import directory after canonical
                // resolution; "../x" resolves to filesDir/x, fails the prefix test, and that URI
                // is skipped uncopied.
                if (!file.canonicalPath.startsWith(importDir.canonicalPath + File.separator)) continue
                file.parentFile.mkdirs()
                // A file with the same name is overwritten, since outputStream truncates it.
                getApplication<MyApplication>().contentResolver.openInputStream(uri)!!.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                // Prevents a duplicate entry when the same name is imported twice, so that file
                // yields one page per run.
                if (file !in files) files += file
            }
        }
    }

    // Creates one page per imported file.
    suspend fun saveFile(
        pgNameType: Int,
        pgContentType: Int,
        fileEncoding: String,
        shouldConvert: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            for (file in files) {
                // A fresh page is created before its content is derived; if getFilePair throws,
                // the loop stops and files already handled keep their pages.
                val page = (pageUseCase as PageUseCaseImpl).createPage(novelId, folderId)
                val (pgName, pgContent) = getFilePair(pgNameType,
                    pgContentType,
                    fileEncoding,
                    shouldConvert,
                    file)
                (pageUseCase as PageUseCaseImpl).savePage(page.copy(name = pgName, content = pgContent))
            }
        }
    }

    companion object {
        const val KEY_NOVEL_ID = "novel_id"
        const val KEY_FOLDER_ID = "folder_id"

        const val PREF_KEY_IMPORT = 6

        /**
         * FILE_NAME is compared only with pgNameType and EVERYTHING and AFTER_HEADLINE only with
         * pgContentType, so the shared value 0 does not clash.
         */
        const val FILE_NAME = 0

        const val EVERYTHING = 0
        const val AFTER_HEADLINE = 1
    }

}
