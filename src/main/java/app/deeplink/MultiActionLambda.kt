/*
 * Bundles many unrelated one-argument callbacks into one function object. The actionId fixed at
 * construction picks a branch of invoke: target and argument carry the captured values that branch
 * needs, and input is whatever the caller passes at call time. The branches cover building
 * navigation options, mapping back-stack entries, Compose composition and recomposer shutdown
 * callbacks, removing a handler callback, Koin startup, launching an in-app review, saving app
 * models through SQLDelight query objects, and two regex-match string builders. Single-item saves
 * choose insert or update by whether the model's id is 0, and list branches loop over the
 * repositories' single-item save methods. The two regex branches change caller-owned Ref.IntRef
 * counters, so the order of calls changes their results.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.deeplink

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.Recomposer
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator

import app.cash.sqldelight.Query

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.fentafen.novewrite.PageHistory as PageHistoryRow
import com.fentafen.novewrite.data.boolToLong
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.model.NovelDiary
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageHistory
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.NovelDiaryRepositoryImpl
import com.fentafen.novewrite.repository.PageHistoryRepositoryImpl
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.TemplateTextRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.repository.json

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.android.HandlerContext

import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform

/**
 * Each branch casts target, argument and input to the types it needs. A wrong type for the chosen
 * actionId fails at the cast with ClassCastException, and a null cast to a non-null type throws
 * NullPointerException.
 */
class MultiActionLambda(
    val actionId: Int,
    val target: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    /**
     * The return type depends on the branch. It is Unit for side-effect branches, a Long row id
     * for the Document, EditorMenu, Page, Plot and TemplateText saves, a copied PageHistory for
     * branch 12, a String for the regex branches, and whatever the called helper gives for
     * branches 1 and 5.
     */
    override fun invoke(input: Any?): Any? {
        return when (actionId) {
            0 -> {
                // Branch 0 fills in the builder passed as input and returns nothing useful, so the
                // caller keeps the builder it passed in.
                val navOptionsBuilder = input as NavOptionsBuilder
                // The four animation fields are set first, and the popUpTo rule below leaves them
                // untouched.
                navOptionsBuilder.anim {
                    enter = 0
                    exit = 0
                    popEnter = -1
                    popExit = -1
                }
                val selfDest = target as NavDestination
                // Only a NavGraph target gets the pop-up rule; a plain destination ends up with
                // the animation settings alone.
                if (selfDest is NavGraph) {
                    // The controller comes from argument and is read twice below: once for its
                    // current destination's parent and once for its root graph.
                    val controller = argument as NavController
                    // Pop up to the start destination unless the current destination's parent is part of this graph
                    if (selfDest.hierarchy.none { it == controller.currentDestination?.parent }) {
                        // findStartDestination follows nested graphs down to their first non-graph
                        // start destination. With inclusive = true, that destination's own entry
                        // is popped along with everything above it.
                        navOptionsBuilder.popUpTo(controller.graph.findStartDestination().id) {
                            inclusive = true
                        }
                    }
                }
                // The builder is changed in place, so Unit is enough to return.
                Unit
            }
            1 -> {
                // Branch 1 maps one back-stack entry through the Navigator held in target.
                val entry = input as NavBackStackEntry
                val selfDest = entry.destination
                // The options may be null and are passed on as they are.
                val navOptions = argument as NavOptions?
                val parent = target as Navigator<NavDestination>
                // The entry's own arguments are passed with its destination, so the call sees the
                // same arguments the entry was created with.
                val dest = parent.c(selfDest, entry.arguments, navOptions)
                // There are three outcomes. A null result gives null, the same destination reuses
                // the entry unchanged, and any other destination returns what parent.b().a gives
                // for it together with dest.a(entry.arguments).
                when {
                    dest == null -> null
                    dest == selfDest -> entry
                    else -> parent.b().a(dest, dest.a(entry.arguments))
                }
            }
            // Branch 2 hands input to the composition first and then to the optional set in
            // argument; when the set is null, the safe call skips it.
            2 -> {
                (target as CompositionImpl).C(input)
                (argument as MutableScatterSet<Any>?)?.d(input)
                Unit
            }
            3 -> {
                // Branch 3 runs with the recomposer as target, a possibly null cause as argument
                // and a possibly null completion error as input.
                val recomposer = target as Recomposer
                val cause = argument as Throwable?
                val completionError = input as Throwable?
                synchronized(recomposer.b) {
                    // The completion error is attached to cause as suppressed only when both exist
                    // and the error is not a cancellation. This keeps a second failure visible
                    // without replacing the original cause; when cause is null, null is stored and
                    // nothing is attached.
                    if (cause != null && completionError != null && completionError !is CancellationException) {
                        cause.addSuppressed(completionError)
                    }
                    // Storing cause into d and writing ShutDown into t's value happen inside one
                    // synchronized block, so code holding the same monitor sees both updates or
                    // neither.
                    recomposer.d = cause
                    recomposer.t.value = Recomposer.State.ShutDown
                }
                Unit
            }
            // Branch 4 passes the Runnable from argument to removeCallbacks on the target
            // context's c and returns Unit.
            4 -> {
                (target as HandlerContext).c.removeCallbacks(argument as Runnable)
                Unit
            }
            5 -> {
                // Branch 5 forwards the Level from target, the module list from argument and the
                // KoinApplication from input to KoinPlatform.a, and returns its result unchanged.
                val modules = argument as List<*>
                KoinPlatform.a(target as Level, modules, input as KoinApplication)
            }
            6 -> {
                val reviewInfo = input as ReviewInfo
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // so this branch must run while the fragment is attached. The Task that
                // launchReviewFlow returns is discarded.
                val activity = (argument as Fragment).requireActivity()
                (target as ReviewManager).launchReviewFlow(activity, reviewInfo)
                Unit
            }
            7 -> {
                // Branch 7 saves one document. The repository's database is reached through
                // argument for both the insert and the update path.
                val document = target as Document
                val documentRepositoryImpl = argument as DocumentRepositoryImpl
                val documentId = document.id
                // An id of 0 marks a document not yet stored: it is inserted and the new row id is
                // read back. For example, a new document given row 42 returns 42, while a document
                // with id 7 updates row 7 and returns 7.
                if (documentId == 0L) {
                    documentRepositoryImpl.database.documentQueries.insertDocument(
                        document.novelId,
                        document.folderId,
                        document.name,
                        document.content,
                        document.createdDate,
                        document.updateDate,
                        document.statusFlag,
                        document.deleted,
                        document.syncId
                    )
                    // This must run right after insertDocument on the same queries object; any
                    // other insert in between would make lastInsertRowId report that row instead.
                    documentRepositoryImpl.database.documentQueries.lastInsertRowId().executeAsOne()
                } else {
                    val documentQueries = documentRepositoryImpl.database.documentQueries
                    // The update goes straight to the driver with the full SQL. Bind indexes are
                    // 0-based and follow the placeholder order, so the 10 parameters cover nine
                    // SET columns plus the WHERE id at index 9.
                    documentQueries.driver.execute(
                        1939913866,
                        "UPDATE File\n  SET novelId = ?,\n      folderId= ?,\n      name=?,\n      content=?,\n      createdDate=?,\n      updateDate=?,\n      status_flag=?,\n      deleted=?,\n      syncId=?\n  WHERE id = ?",
                        10
                    ) {
                        bindLong(0, document.novelId)
                        bindLong(1, document.folderId)
                        bindString(2, document.name)
                        bindString(3, document.content)
                        bindLong(4, document.createdDate)
                        bindLong(5, document.updateDate)
                        bindLong(6, document.statusFlag)
                        bindLong(7, document.deleted)
                        bindLong(8, document.syncId)
                        bindLong(9, document.id)
                    }
                    // The same identifier as execute is passed, and the table name File is
                    // emitted, so SQLDelight queries listening on File re-run; skipping this
                    // leaves observers showing stale rows.
                    documentQueries.notifyQueries(1939913866) { emit -> emit("File") }
                    document.id
                }
            }
            8 -> {
                val list = target as List<DocumentPhoto>
                val documentRepositoryImpl = argument as DocumentRepositoryImpl
                // The photos are saved one at a time in list order. An empty list writes nothing,
                // and an exception from savePhoto ends the loop at that photo.
                for (documentPhoto in list) {
                    documentRepositoryImpl.savePhoto(documentPhoto)
                }
                Unit
            }
            9 -> {
                val editorMenu = target as EditorMenu
                val editorMenuRepositoryImpl = argument as EditorMenuRepositoryImpl
                val menuId = editorMenu.id
                // EditorMenu uses the same rule as documents: id 0 inserts and returns the new row
                // id, and any other id updates that row and returns the id unchanged.
                if (menuId == 0L) {
                    // primaryItem, visible and deleted go through boolToLong, and type through
                    // toLong, because the query takes Long values for these columns.
                    editorMenuRepositoryImpl.database.editorMenuQueries.insertEditorMenu(
                        editorMenu.label,
                        editorMenu.type.toLong(),
                        editorMenu.inputValue,
                        boolToLong(editorMenu.primaryItem),
                        boolToLong(editorMenu.visible),
                        editorMenu.icon,
                        editorMenu.orderIndex,
                        editorMenu.statusFlag,
                        boolToLong(editorMenu.deleted),
                        editorMenu.syncId
                    )
                    editorMenuRepositoryImpl.database.editorMenuQueries.lastInsertRowId().executeAsOne()
                } else {
                    val editorMenuQueries = editorMenuRepositoryImpl.database.editorMenuQueries
                    // There are eleven parameters: ten SET columns, then the WHERE id at index 10.
                    editorMenuQueries.driver.execute(
                        211761691,
                        "UPDATE EditorMenu\n  SET label = ?,\n      type= ?,\n      inputValue=?,\n      primaryItem=?,\n      visible=?,\n      icon=?,\n      orderIndex=?,\n      status_flag=?,\n      deleted=?,\n      syncId=?\n  WHERE id = ?",
                        11
                    ) {
                        bindString(0, editorMenu.label)
                        bindLong(1, editorMenu.type.toLong())
                        bindString(2, editorMenu.inputValue)
                        bindLong(3, boolToLong(editorMenu.primaryItem))
                        bindLong(4, boolToLong(editorMenu.visible))
                        bindString(5, editorMenu.icon)
                        bindLong(6, editorMenu.orderIndex)
                        bindLong(7, editorMenu.statusFlag)
                        bindLong(8, boolToLong(editorMenu.deleted))
                        bindLong(9, editorMenu.syncId)
                        bindLong(10, editorMenu.id)
                    }
                    // This emits EditorMenu so that queries watching that table are refreshed
                    // after the direct driver update.
                    editorMenuQueries.notifyQueries(211761691) { emit -> emit("EditorMenu") }
                    editorMenu.id
                }
            }
            10 -> {
                val list = target as List<EditorMenu>
                val editorMenuRepositoryImpl = argument as EditorMenuRepositoryImpl
                // Each menu item goes through saveEditorMenu, so every item gets its own
                // insert-or-update decision by id.
                for (editorMenu in list) {
                    editorMenuRepositoryImpl.saveEditorMenu(editorMenu)
                }
                Unit
            }
            11 -> {
                val novelDiary = target as NovelDiary
                val novelDiaryRepositoryImpl = argument as NovelDiaryRepositoryImpl
                val diaryId = novelDiary.id
                // A diary with id 0 is inserted with all seven fields, including novelId and date.
                if (diaryId == 0L) {
                    novelDiaryRepositoryImpl.database.novelDiaryQueries.insertNovelDiary(
                        novelDiary.novelId,
                        novelDiary.platformId,
                        novelDiary.syncId,
                        novelDiary.date,
                        novelDiary.statusFlag,
                        novelDiary.wordCount,
                        novelDiary.deleted
                    )
                } else {
                    // The update passes platformId, syncId, statusFlag, wordCount and deleted for
                    // row diaryId; novelId and date are not passed to it.
                    novelDiaryRepositoryImpl.database.novelDiaryQueries.updateNovelDiary(
                        novelDiary.platformId,
                        novelDiary.syncId,
                        novelDiary.statusFlag,
                        novelDiary.wordCount,
                        novelDiary.deleted,
                        diaryId
                    )
                }
                // Unlike the other single-item saves, this branch returns Unit, so callers get no
                // row id back.
                Unit
            }
            12 -> {
                // Branch 12 stores a page snapshot with its novel and folder cached as JSON text.
                // It returns the stored copy and then trims the visible history.
                val pageHistoryRepositoryImpl = target as PageHistoryRepositoryImpl
                val pageHistoryQueries = pageHistoryRepositoryImpl.database.pageHistoryQueries
                val pageHistory = argument as PageHistory
                // deleted is converted once here and bound at index 8.
                val deleted = boolToLong(pageHistory.deleted)
                val novel = pageHistory.cacheNovel
                // The cached novel is written in the OldJsonNovel shape, with deleted and favorite
                // stored as the ints 1 or 0 rather than booleans.
                val novelJson = json.encodeToString(
                    OldJsonNovel.serializer(),
                    OldJsonNovel(
                        novel.id,
                        novel.type,
                        novel.name,
                        novel.createdDate,
                        novel.updateDate,
                        novel.serverUpdateDate,
                        novel.statusFlag,
                        if (novel.deleted) 1 else 0,
                        novel.syncId,
                        if (novel.favorite) 1 else 0
                    )
                )
                val folder = pageHistory.cacheFolder
                // A snapshot without a folder stores NULL in cacheFolder, since bindString accepts
                // a null value.
                val folderJson = if (folder != null) {
                    json.encodeToString(
                        OldJsonFolder.serializer(),
                        OldJsonFolder(
                            folder.id,
                            folder.novelId,
                            folder.name,
                            folder.createdDate,
                            folder.serverUpdateDate,
                            folder.updateDate,
                            folder.statusFlag,
                            if (folder.deleted) 1 else 0,
                            folder.syncId,
                            folder.orderIndex
                        )
                    )
                } else {
                    null
                }
                // Column id receives the page's own id from the snapshot, so several history rows
                // can share it. The value later read from lastInsertRowId becomes originalId on
                // the result.
                pageHistoryQueries.driver.execute(
                    636073165,
                    "INSERT INTO PageHistory(id,novelId, content,name,createdDate,updateDate,folderId,\nstatus_flag,deleted,syncId,orderindex,cacheNovel,cacheFolder) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    13
                ) {
                    bindLong(0, pageHistory.id)
                    bindLong(1, pageHistory.novelId)
                    bindString(2, pageHistory.content)
                    bindString(3, pageHistory.name)
                    bindLong(4, pageHistory.createdDate)
                    bindLong(5, pageHistory.updateDate)
                    bindLong(6, pageHistory.folderId)
                    bindLong(7, pageHistory.statusFlag)
                    bindLong(8, deleted)
                    bindLong(9, pageHistory.syncId)
                    bindLong(10, pageHistory.orderIndex)
                    bindString(11, novelJson)
                    bindString(12, folderJson)
                }
                // Emitting PageHistory tells listeners on that table to re-run after this direct
                // insert.
                pageHistoryQueries.notifyQueries(636073165) { emit -> emit("PageHistory") }
                val database = pageHistoryRepositoryImpl.database
                // The new row id is read before the select below runs, so it still refers to the
                // insert above.
                val newId = database.pageHistoryQueries.lastInsertRowId().executeAsOne()
                // The query selects rows with deleted == 0, newest updateDate first, so the last
                // list element is the oldest visible entry. Cursor columns map by position into
                // the row type, and originalId is asserted non-null.
                val visibleHistories = Query(
                    680535180,
                    arrayOf("PageHistory"),
                    database.pageHistoryQueries.driver,
                    "PageHistory.sq",
                    "selectVisibleAll",
                    "SELECT PageHistory.originalId, PageHistory.id, PageHistory.novelId, PageHistory.content, PageHistory.name, PageHistory.createdDate, PageHistory.updateDate, PageHistory.folderId, PageHistory.status_flag, PageHistory.deleted, PageHistory.syncId, PageHistory.cacheNovel, PageHistory.cacheFolder, PageHistory.orderindex FROM PageHistory WHERE deleted ==0 ORDER BY updateDate DESC"
                ) { cursor ->
                    PageHistoryRow(
                        cursor.getLong(0)!!,
                        cursor.getLong(1),
                        cursor.getLong(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getLong(5),
                        cursor.getLong(6),
                        cursor.getLong(7),
                        cursor.getLong(8),
                        cursor.getLong(9),
                        cursor.getLong(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getLong(13)
                    )
                }.executeAsList()
                // Keep the history bounded: beyond 100 entries the oldest one is removed
                if (visibleHistories.size > 100) {
                    // Only one row is removed per call: for example, 101 visible rows after this
                    // insert drop the oldest and leave 100. When updateDate values tie, which row
                    // counts as last depends on SQLite's ordering.
                    database.pageHistoryQueries.deleteHistory(visibleHistories.last().originalId)
                }
                // The caller gets the snapshot it passed in, with only originalId replaced by the
                // new row id.
                pageHistory.copy(originalId = newId)
            }
            13 -> {
                val page = target as Page
                val pageRepositoryImpl = argument as PageRepositoryImpl
                val pageId = page.id
                // A page with id 0 is inserted with eleven values, including serverUpdateDate and
                // deleted converted by boolToLong.
                if (pageId == 0L) {
                    pageRepositoryImpl.database.pageQueries.insertPage(
                        page.novelId,
                        page.content,
                        page.name,
                        page.createdDate,
                        page.updateDate,
                        page.folderId,
                        page.orderIndex,
                        boolToLong(page.deleted),
                        page.statusFlag,
                        page.syncId,
                        page.serverUpdateDate
                    )
                    val insertedId = pageRepositoryImpl.database.pageQueries.lastInsertRowId().executeAsOne()
                    // println writes the new id to standard output, which on Android goes to
                    // logcat.
                    println("save insert id =" + insertedId)
                    insertedId
                } else {
                    val pageQueries = pageRepositoryImpl.database.pageQueries
                    // There are twelve parameters: eleven SET columns, including
                    // server_update_date, then the WHERE id at index 11.
                    pageQueries.driver.execute(
                        174769662,
                        "UPDATE Pages\n  SET novelId = ?,\n      content = ?,\n      name= ?,\n      createdDate=?,\n      updateDate=?,\n      folderId=?,\n      orderindex=?,\n      status_flag=?,\n      deleted=?,\n      syncId=?,\n      server_update_date=?\n  WHERE id = ?",
                        12
                    ) {
                        bindLong(0, page.novelId)
                        bindString(1, page.content)
                        bindString(2, page.name)
                        bindLong(3, page.createdDate)
                        bindLong(4, page.updateDate)
                        bindLong(5, page.folderId)
                        bindLong(6, page.orderIndex)
                        bindLong(7, page.statusFlag)
                        bindLong(8, boolToLong(page.deleted))
                        bindLong(9, page.syncId)
                        bindLong(10, page.serverUpdateDate)
                        bindLong(11, page.id)
                    }
                    // This emits Pages, the table name used in the UPDATE above, so observers of
                    // that table reload.
                    pageQueries.notifyQueries(174769662) { emit -> emit("Pages") }
                    page.id
                }
            }
            14 -> {
                val plot = target as Plot
                val plotRepositoryImpl = argument as PlotRepositoryImpl
                val plotId = plot.id
                // A plot with id 0 is inserted and the new row id returned; otherwise the existing
                // row is updated and plot.id is returned.
                if (plotId == 0L) {
                    plotRepositoryImpl.database.plotQueries.insertPlot(
                        plot.novelId,
                        boolToLong(plot.section),
                        plot.name,
                        plot.content,
                        plot.orderIndex,
                        plot.statusFlag,
                        boolToLong(plot.deleted),
                        plot.updateDate,
                        plot.syncId
                    )
                    plotRepositoryImpl.database.plotQueries.lastInsertRowId().executeAsOne()
                } else {
                    val plotQueries = plotRepositoryImpl.database.plotQueries
                    // The update's column order differs from insertPlot's argument order, with
                    // name first here. Each bind index must follow this SQL's placeholders, not
                    // the insert's.
                    plotQueries.driver.execute(
                        1090499024,
                        "UPDATE Plots\n  SET name = ?,\n      content = ?,\n      novelId= ?,\n      section=?,\n      orderIndex=?,\n      status_flag=?,\n      deleted=?,\n      updateDate=?,\n      syncId=?\n  WHERE id = ?",
                        10
                    ) {
                        bindString(0, plot.name)
                        bindString(1, plot.content)
                        bindLong(2, plot.novelId)
                        bindLong(3, boolToLong(plot.section))
                        bindLong(4, plot.orderIndex)
                        bindLong(5, plot.statusFlag)
                        bindLong(6, boolToLong(plot.deleted))
                        bindLong(7, plot.updateDate)
                        bindLong(8, plot.syncId)
                        bindLong(9, plot.id)
                    }
                    // This emits Plots so that plot queries re-run after the update.
                    plotQueries.notifyQueries(1090499024) { emit -> emit("Plots") }
                    plot.id
                }
            }
            15 -> {
                val list = target as List<Plot>
                val plotRepositoryImpl = argument as PlotRepositoryImpl
                for (plot in list) {
                    // Each plot goes through savePlot, so a list mixing new and existing plots
                    // gets inserts and updates as needed.
                    plotRepositoryImpl.savePlot(plot)
                }
                Unit
            }
            16 -> {
                val templateText = target as TemplateText
                val templateTextRepositoryImpl = argument as TemplateTextRepositoryImpl
                val templateTextId = templateText.id
                // A template with id 0 is inserted and its new row id returned; any other id
                // updates that row.
                if (templateTextId == 0L) {
                    templateTextRepositoryImpl.database.templateTextQueries
                        .insertTemplateText(
                            templateText.label,
                            templateText.latestUse,
                            templateText.statusFlag,
                            boolToLong(templateText.deleted),
                            templateText.syncId
                        )
                    templateTextRepositoryImpl.database.templateTextQueries
                        .lastInsertRowId()
                        .executeAsOne()
                } else {
                    val templateTextQueries =
                        templateTextRepositoryImpl.database.templateTextQueries
                    // There are six parameters: label, latestUse, status_flag, deleted, syncId,
                    // and the WHERE id at index 5.
                    templateTextQueries.driver.execute(
                        -1313029066,
                        "UPDATE TemplateText\n  SET label = ?,\n      latestUse = ?,\n      status_flag= ?,\n      deleted=?,\n      syncId=?\n  WHERE id = ?",
                        6
                    ) {
                        bindString(0, templateText.label)
                        bindLong(1, templateText.latestUse)
                        bindLong(2, templateText.statusFlag)
                        bindLong(3, boolToLong(templateText.deleted))
                        bindLong(4, templateText.syncId)
                        bindLong(5, templateText.id)
                    }
                    // This emits TemplateText so that listeners on that table are told of the
                    // change.
                    templateTextQueries.notifyQueries(-1313029066) { emit -> emit("TemplateText") }
                    templateText.id
                }
            }
            17 -> {
                val list = target as List<Theme>
                val themeRepositoryImpl = argument as ThemeRepositoryImpl
                // Branch 17 saves each theme in turn through saveTheme; an empty list saves
                // nothing.
                for (theme in list) {
                    themeRepositoryImpl.saveTheme(theme)
                }
                Unit
            }
            18 -> {
                // Branch 18 reads the end of the match against a shared counter and returns
                // replacement text for the match.
                val matchResult = input as MatchResult
                val counter = target as Ref.IntRef
                val current = counter.element
                // The counter drops by one only when the match ends strictly before its current
                // value. For example, with the counter at 10, a match over 3..5 sets it to 9,
                // while a match ending at 10 or later leaves it at 10.
                if (matchResult.range.last < current) {
                    counter.element = current - 1
                }
                // groupValues[1] is the first capture group, and it is empty if that group took no
                // part in the match; argument is appended after it. For example, group "ab" and
                // argument "x" give "abx".
                matchResult.groupValues[1] + (argument as String)
            }
            else -> {
                // Every actionId outside 0 to 18, negatives included, lands in this branch.
                val matchResult = input as MatchResult
                // flag compares the match's start, where branch 18 uses its end, against the
                // target counter, which is only read here.
                val flag = matchResult.range.first < (target as Ref.IntRef).element
                val groupValue1 = matchResult.groupValues[1]
                val groupValue2 = matchResult.groupValues[2]
                val sb = StringBuilder()
                sb.append(groupValue1)
                // The two capture groups are joined by one ideographic (full-width) space.
                sb.append("　")
                sb.append(groupValue2)
                // When the match starts before the target's value, the argument counter goes up by
                // one. For example, target 5 and a match starting at 2 raise argument from 0 to 1.
                if (flag) {
                    (argument as Ref.IntRef).element++
                }
                sb.toString()
            }
        }
    }
}
