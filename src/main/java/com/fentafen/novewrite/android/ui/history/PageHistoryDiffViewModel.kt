/*
 * Loads two saved versions of a page by id, builds a highlighted comparison of their names and
 * contents, publishes it through screenState, and can write either version back as the live page.
 * Construction starts loadDiff on the IO dispatcher, which fills topHistory and bottomHistory and
 * then replaces Loading with a Diff state. applyHistory reads those two fields, so it must only
 * run after loading has finished, or lateinit access throws. Restoring a version also revives the
 * novel and folder it belonged to, rebuilding them from cached copies when they no longer exist.
 */
package com.fentafen.novewrite.android.ui.history

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.model.UiThemeColor
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.toNovel
import com.fentafen.novewrite.usecase.PageHistoryUseCase
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl
import com.fentafen.novewrite.usecase.PageHistoryUseCaseImpl.Companion.markFolderUpdated
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Clock
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch
import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch.Operation
import timber.log.Timber

class PageHistoryDiffViewModel(
    private val pageHistoryUseCase: PageHistoryUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    companion object {}

    sealed class ScreenState {
        object Loading : ScreenState()
        /**
         * oldText and newText carry only the name comparison; every list comes from the content
         * comparison. oldLineOffsets holds indexes into newLines and newLineOffsets holds indexes
         * into oldLines, with one entry per changed run.
         */
        data class Diff(
            val oldText: SpannableStringBuilder,
            val oldLines: ArrayList<SpannableStringBuilder>,
            val newText: SpannableStringBuilder,
            val newLines: ArrayList<SpannableStringBuilder>,
            val oldLineOffsets: ArrayList<Int>,
            val newLineOffsets: ArrayList<Int>,
            val newDiffList: ArrayList<DiffMatchPatch.Diff>,
            val oldDiffList: ArrayList<DiffMatchPatch.Diff>,
            val hasChanges: Boolean,
        ) : ScreenState()
    }

    /**
     * Read as Number so that either an Int or a Long argument converts; a missing key throws a
     * NullPointerException at construction.
     */
    private val topId = savedStateHandle.get<Number>("top_id")!!.toLong()
    private val bottomId = savedStateHandle.get<Number>("bottom_id")!!.toLong()
    lateinit var topHistory: PageHistory
    lateinit var bottomHistory: PageHistory

    val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)

    /**
     * The screen stays Loading until this finishes. If either history id is not found, the !! in
     * loadDiff throws inside this coroutine and no Diff is published.
     */
    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadDiff()
            }
        }
    }
    /**
     * Writes the chosen version (top when true) back as a live page, then undeletes or recreates
     * its novel and folder. The casts throw ClassCastException unless the use case and its
     * repositories are the concrete Impl classes, which expose the database and folder methods
     * used below.
     */
    suspend fun applyHistory(top: Boolean) {
        withContext(Dispatchers.IO) {
            val h = if (top) topHistory else bottomHistory

            val useCase = pageHistoryUseCase as PageHistoryUseCaseImpl
            val pageRepository = useCase.pageRepository as PageRepositoryImpl
            val novelRepository = useCase.novelRepository as NovelRepositoryImpl

            val basePage = pageRepository.findById(h.pageId)
            val novel = novelRepository.database.novelQueries.selectById(h.novelId).executeAsOneOrNull()?.toNovel()
            val targetFolder = pageRepository.findFolderById(h.folderId)
            // An existing page keeps its id and other fields but takes the version's name and
            // content, is undeleted and gets orderindex 1. If the page is gone, a new Page with
            // rawId 0 and no syncId is built from the history instead.
            val newPage = basePage?.copy(
                name = h.name,
                content = h.content,
                updateDate = Clock.System.now().toEpochMilliseconds(),
                orderindex = 1,
                deleted = false
            ) ?: Page(
                /* rawId = */ 0L,
                /* novelId = */ h.novelId,
                /* content = */ h.content,
                /* name = */ h.name,
                /* createdDate = */ h.createdDate,
                /* updateDate = */ Clock.System.now().toEpochMilliseconds(),
                /* folderId = */ h.folderId,
                /* orderIndex = */ 0,
                /* deleted = */ false,
                /* syncId = */ null,
                /* writerId = */ h.orderindex,
                /* bookmarkLevel = */ 0,
            )

            println("revertHistory basePage: $basePage newPage: $newPage")

            pageRepository.savePage(newPage)
            // A novel missing from the table is recreated from the copy cached in the history,
            // with statusFlag 0 and no syncId. A novel that only has its deleted flag set is
            // undeleted with statusFlag 1. A live novel is left as it is.
            if (novel == null) {
                novelRepository.saveNovel(
                    h.cacheNovel.copy(
                        updateDate = Clock.System.now().toEpochMilliseconds(),
                        statusFlag = 0,
                        syncId = null,
                    ),
                    false
                )
            } else if (novel.deleted) {
                novelRepository.saveNovel(
                    novel.copy(
                        updateDate = Clock.System.now().toEpochMilliseconds(),
                        statusFlag = 1,
                        deleted = false,
                    ),
                    false
                )
            }
            val cacheFolder = h.cacheFolder
            // The folder follows the same pattern: a missing one is rebuilt from the cached copy,
            // and a deleted one is undeleted. A missing folder with no cached copy is left alone.
            if (targetFolder == null && cacheFolder != null) {
                val newFolder = cacheFolder.copy(
                    updateDate = Clock.System.now().toEpochMilliseconds(),
                    status_flag = 0,
                    syncId = null,
                )
                pageRepository.saveFolder(newFolder)
            } else if (targetFolder != null && targetFolder.deleted) {
                val newFolder = targetFolder.copy(
                    updateDate = Clock.System.now().toEpochMilliseconds(),
                    status_flag = 1,
                    deleted = false,
                )
                pageRepository.saveFolder(newFolder)

                // Walks up the chain: each folder that markFolderUpdated returns has its folderId
                // passed back in, until the call returns null.
                var parentFolder = useCase.markFolderUpdated(targetFolder.folderId)
                while (parentFolder != null) {
                    parentFolder = useCase.markFolderUpdated(parentFolder.folderId)
                }
            } else if (targetFolder == null && cacheFolder != null) {
                val newFolder = cacheFolder.copy(
                    updateDate = Clock.System.now().toEpochMilliseconds(),
                    status_flag = 1,
                    deleted = false,
                )
                pageRepository.saveFolder(newFolder)

                var parentFolder = useCase.markFolderUpdated(cacheFolder.folderId)
                while (parentFolder != null) {
                    parentFolder = useCase.markFolderUpdated(parentFolder.folderId)
                }
            }
        }
    }

    /**
     * Builds two outputs. The name diff goes into single spannables, and the content diff goes
     * into per-line spannables split on the line separator, along with the diff lists and offsets
     * for each side.
     */
    private suspend fun loadDiff() {
        topHistory = pageHistoryUseCase.loadPageHistory(topId)!!
        bottomHistory = pageHistoryUseCase.loadPageHistory(bottomId)!!

        // Both highlight colours are drawn at alpha 127 of 255, so the text underneath stays
        // readable.
        val green = BackgroundColorSpan(UiThemeColor.withAlpha(Color.GREEN, 127))
        val red = BackgroundColorSpan(UiThemeColor.withAlpha(Color.RED, 127))

        var incrementalOldText = SpannableStringBuilder()
        var incrementalNewText = SpannableStringBuilder()

        val dmp = DiffMatchPatch()
        // Compares bottom name to top name. DELETE text is shown red in the new text, INSERT text
        // green in the old text.
        // diffMain gives up after the default Diff_Timeout of one second.
        var diffs = dmp.diffMain(
            bottomHistory.name, topHistory.name,
            true
        )
        var hasChanges = false

        // EQUAL runs go to both sides, but each changed run goes to only one side. Each side
        // therefore shows the shared text plus the other side's changes, highlighted.
        for (diff in diffs) {
            when (diff.operation) {
                Operation.EQUAL -> {
                    incrementalOldText.append(diff.text)
                    incrementalNewText.append(diff.text)
                }

                Operation.DELETE -> {
                    hasChanges = true
                    incrementalOldText.append("")
                    incrementalNewText.append(diff.text, red, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                Operation.INSERT -> {
                    hasChanges = true
                    incrementalNewText.append("")
                    incrementalOldText.append(diff.text, green, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Content is compared bottom first, the same order as the name comparison above, and the
        // colours stay the same: DELETE red on the new side, INSERT green on the old.
        diffs = dmp.diffMain(
            bottomHistory.content, topHistory.content,
            true
        )
        // Semantic cleanup merges tiny matching fragments into larger changed runs, so
        // highlighting follows words rather than scattered characters.
        dmp.diffCleanupSemantic(diffs)

        // Each list starts with one empty line. oldText and newText always point at the last line
        // of their list, and a new line is started only between the pieces of a split run.
        val oldLines = ArrayList<SpannableStringBuilder>()
        val newLines = ArrayList<SpannableStringBuilder>()
        var oldText = SpannableStringBuilder()
        var newText = SpannableStringBuilder()
        oldLines.add(oldText)
        newLines.add(newText)
        val newDiffList = arrayListOf<DiffMatchPatch.Diff>()
        val oldDiffList = arrayListOf<DiffMatchPatch.Diff>()
        val newLineOffsets = arrayListOf<Int>()
        val oldLineOffsets = arrayListOf<Int>()

        for (diff in diffs) {
            // split keeps empty pieces, so a run ending in a separator yields a trailing empty
            // string; the step before that piece is what opens the next line.
            val texts = diff.text.split(System.lineSeparator())
            Timber.d("texts=$texts")
            for ((i, text) in texts.withIndex()) {
                when (diff.operation) {
                    Operation.EQUAL -> {
                        oldText.append(text)
                        newText.append(text)
                        oldDiffList += DiffMatchPatch.Diff(diff.operation, text)
                        newDiffList += DiffMatchPatch.Diff(diff.operation, text)
                        if (i < texts.size - 1) {
                            oldText = SpannableStringBuilder()
                            oldLines.add(oldText)
                            newText = SpannableStringBuilder()
                            newLines.add(newText)
                        }
                    }

                    Operation.DELETE -> {
                        newText.append(text, red, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        oldDiffList += DiffMatchPatch.Diff(diff.operation, text)
                        // Each change is recorded once, at the line of the list that shows it,
                        // where its first piece lands.
                        if (i == 0) {
                            oldLineOffsets += newLines.size - 1
                        }
                        if (i < texts.size - 1) {
                            newText = SpannableStringBuilder()
                            newLines.add(newText)
                        }
                        hasChanges = true
                    }

                    Operation.INSERT -> {
                        oldText.append(text, green, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        newDiffList += DiffMatchPatch.Diff(diff.operation, text)
                        if (i == 0) {
                            newLineOffsets += oldLines.size - 1
                        }
                        if (i < texts.size - 1) {
                            oldText = SpannableStringBuilder()
                            oldLines.add(oldText)
                        }
                        hasChanges = true
                    }
                }
            }
        }

        // MutableStateFlow accepts assignment from the IO dispatcher, and collectors then receive
        // the finished Diff.
        screenState.value =
            ScreenState.Diff(
                incrementalOldText, oldLines, incrementalNewText, newLines,
                oldLineOffsets, newLineOffsets, newDiffList, oldDiffList, hasChanges
            )
    }
}
