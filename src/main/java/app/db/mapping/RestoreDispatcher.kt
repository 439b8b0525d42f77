/*
 * Implements one Function1 whose behaviour is fixed by the mode given at construction and which
 * works on the wrapped target object. Modes 0 to 19 turn a SqlCursor row into a value by reading
 * its columns in order and passing them to a factory. Mode 20 wipes the database and rebuilds it
 * from backup files in a set order: parents go before children, so that each old-to-new id map is
 * filled before a later step looks ids up in it. The remaining modes purge rows marked as deleted,
 * install an HttpClient plugin, close an OkHttp engine, do nothing, or describe a serial
 * descriptor element.
 */
package app.db.mapping

import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlCursor
import com.fentafen.novewrite.data.AndroidFileSystemProvider
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.OldJsonDocument
import com.fentafen.novewrite.model.OldJsonEditorMenu
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.OldJsonPage
import com.fentafen.novewrite.model.OldJsonPlot
import com.fentafen.novewrite.model.OldJsonTemplateText
import com.fentafen.novewrite.model.OldJsonTheme
import com.fentafen.novewrite.model.setBooleanWithTimestamp
import com.fentafen.novewrite.model.setIntWithTimestamp
import com.fentafen.novewrite.model.setLongWithTimestamp
import com.fentafen.novewrite.model.setStringWithTimestamp
import com.fentafen.novewrite.novewrite
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.ThemeRepositoryImpl
import com.fentafen.novewrite.repository.toPlot
import com.fentafen.novewrite.repository.toTheme
import com.fentafen.novewrite.usecase.RestoreFileProperty
import com.fentafen.novewrite.usecase.RestoreUseCaseImpl
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Pairs an untyped target with a mode. The target's runtime type must match the cast made by that
 * mode's branch; a mismatch throws ClassCastException on the first invoke, not at construction.
 */
class RestoreDispatcher(
    val target: Any,
    val mode: Int
) : Function1<Any?, Any?> {
  // Clears the sync state of live rows and removes rows marked as deleted.
  private fun purgeDeletedRows(tx: TransactionWithoutReturn) {
    (target as novewrite).pageQueries.resetSyncState()
    // After the cast on the line above, target is smart-cast to novewrite, so the following calls
    // need no further cast.
    target.pageQueries.deleteMarkedRows()
    target.editorMenuQueries.resetSyncState()
    target.editorMenuQueries.deleteMarkedRows()
    target.novelQueries.resetSyncState()
    target.novelQueries.deleteMarkedRows()
    // For documents and folders the marked rows are deleted before the sync state is reset. For
    // every other table here the reset runs first.
    target.documentQueries.deleteMarkedRows()
    target.documentQueries.resetSyncState()
    target.documentPhotoQueries.resetSyncState()
    target.documentPhotoQueries.deleteMarkedRows()
    target.folderQueries.deleteMarkedRows()
    target.folderQueries.resetSyncState()
    target.plotQueries.resetSyncState()
    target.plotQueries.deleteMarkedRows()
    target.templateTextQueries.resetSyncState()
    target.templateTextQueries.deleteMarkedRows()
    target.themeQueries.resetSyncState()
    target.themeQueries.deleteMarkedRows()
    // Diary rows are not deleted in this step. Only their sync ids are reset, with the
    // status-based reset running before the plain reset.
    target.novelDiaryQueries.resetSyncIdsWithStatus()
    target.novelDiaryQueries.resetSyncIds()
  }

  /**
   * Dispatches on mode. Cursor modes return the factory's result, and side-effect modes return
   * Unit. Any mode above 24 reads p1 as an element index into the SerialDescriptor target and
   * returns its name and serial name. For example, index 0 named "id" whose element descriptor has
   * serial name "kotlin.Long" gives "id: kotlin.Long".
   */
  override fun invoke(p1: Any?): Any? {
    // Mode never changes after construction, so one instance always takes the same branch.
    when (mode) {
      0 -> {
        val cursor = p1 as SqlCursor
        // Modes 0 to 6 read the row the same way: 12 columns, with strings at indices 2 and 3 and
        // longs elsewhere. Only column 0 is forced non-null with !!, so a null there throws
        // NullPointerException, while the other columns may pass null through.
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      1 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      2 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      3 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      4 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      5 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      6 -> {
        val cursor = p1 as SqlCursor
        return (target as PageFactory12).invoke(cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getLong(10),
            cursor.getLong(11))
      }
      7 -> {
        val cursor = p1 as SqlCursor
        // Modes 7 to 11 read 10 columns for RecordFactory10: a non-null long at 0, strings at 1
        // and 2, and nullable longs at 3 to 9.
        return (target as RecordFactory10).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9))
      }
      8 -> {
        val cursor = p1 as SqlCursor
        return (target as RecordFactory10).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9))
      }
      9 -> {
        val cursor = p1 as SqlCursor
        return (target as RecordFactory10).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9))
      }
      10 -> {
        val cursor = p1 as SqlCursor
        return (target as RecordFactory10).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9))
      }
      11 -> {
        val cursor = p1 as SqlCursor
        return (target as RecordFactory10).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8),
            cursor.getLong(9))
      }
      12 -> {
        val cursor = p1 as SqlCursor
        // Modes 12 to 14 read 6 columns for TemplateTextFactory6: a non-null long at 0, a string
        // at 1, and longs at 2 to 5.
        return (target as TemplateTextFactory6).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5))
      }
      13 -> {
        val cursor = p1 as SqlCursor
        return (target as TemplateTextFactory6).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5))
      }
      14 -> {
        val cursor = p1 as SqlCursor
        return (target as TemplateTextFactory6).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getLong(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5))
      }
      15 -> {
        val cursor = p1 as SqlCursor
        // Modes 15 to 19 read 9 columns for ThemesFactory: a non-null long at 0, strings at 1 and
        // 2, and longs at 3 to 8.
        return (target as ThemesFactory).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8))
      }
      16 -> {
        val cursor = p1 as SqlCursor
        return (target as ThemesFactory).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8))
      }
      17 -> {
        val cursor = p1 as SqlCursor
        return (target as ThemesFactory).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8))
      }
      18 -> {
        val cursor = p1 as SqlCursor
        return (target as ThemesFactory).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8))
      }
      19 -> {
        val cursor = p1 as SqlCursor
        return (target as ThemesFactory).invoke(cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getLong(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8))
      }
      20 -> {
        // Shadows the constructor field with a typed local, so the rest of this branch uses the
        // use-case members directly.
        val target = target as RestoreUseCaseImpl

        // 1. DB 전체 초기화
        target.database.documentQueries.deleteAllDocuments()
        with(target.database) {
            pageQueries.deleteAll()
            themeQueries.deleteAllThemes()
            plotQueries.deleteAll()
            novelQueries.deleteAllNovels()
            folderQueries.deleteAll()
            documentPhotoQueries.deleteAllPhotos()
            editorMenuQueries.deleteAll()
            templateTextQueries.deleteAll()
        }

        // 2. 백업 파일 경로 수집
        val fileGroup = RestoreFileProperty().apply {
            this.novelListJson = ArrayList()
            this.plotListJson = ArrayList()
            this.themeListJson = ArrayList()
            this.pageListJson = ArrayList()
            this.fileListJson = ArrayList()
            this.filePhotoListJson = ArrayList()
            this.folderListJson = ArrayList()
            this.fontFilePath = ArrayList()
            this.preferencePath = null
            this.dbFilePath = ArrayList()
            this.pagesFilePath = ArrayList()
            this.filesFilePath = ArrayList()
            this.plotFilePath = ArrayList()
            this.themeFilePath = ArrayList()
            this.photoFilePath = ArrayList()
        }

        // The restore working directory comes from the Android file system provider, so the
        // target's provider must be that type.
        val tempDirectory = (target.fileSystemProvider as AndroidFileSystemProvider).resolve("/restore")
        // Every later step reads only from the lists filled here. A category with no matching
        // files leaves its list empty, and its step does nothing.
        target.collectBackupFiles(fileGroup, tempDirectory)

        // 2-1. 소설 복원
        fileGroup.novelListJson.forEach { path ->
            val json = target.readFileText(path)
            // Each novel gets a fresh row id. The old id from the JSON is kept only as a key in
            // novelIdMap.
            Json.decodeFromString<List<OldJsonNovel>>(json).forEach {
                target.database.novelQueries.insert(
                    targetSite = it.targetSite.toLong(),
                    name = it.name,
                    createdDate = it.createdDate,
                    updateDate = it.updateDate,
                    folderId = it.folderId,
                    status_flag = it.status_flag,
                    deleted = it.deleted.toLong(),
                    syncId = it.syncId,
                    completed = it.completed.toLong()
                )
                // lastInsertRowId gives the id of the row just inserted, so it must be read right
                // after the insert and before the next one. For example, old novel 7 inserted as
                // row 1 makes novelIdMap[7] = 1.
                val id = target.database.novelQueries.lastInsertRowId().executeAsOne()
                val oldId = it.id
                target.novelIdMap[oldId] = id
            }
        }

        // 2-2. 플롯 복원
        fileGroup.plotListJson.forEach { path ->
            val json = target.readFileText(path)
            Json.decodeFromString<List<OldJsonPlot>>(json).forEach {
                // The novel id is translated through novelIdMap, which is why novels are restored
                // first. An old novel id with no entry passes null.
                target.database.plotQueries.insertPlot(
                    novelId = target.novelIdMap[it.novelId],
                    section = it.section.toLong(),
                    name = it.name,
                    content = it.content,
                    orderIndex = it.orderIndex,
                    statusFlag = it.status_flag,
                    deleted = it.deleted.toLong(),
                    updateDate = it.updateDate,
                    syncId = it.syncId,
                )

                val plotId = target.database.plotQueries.lastInsertRowId().executeAsOne()
                val oldId = it.id
                // The plot's new id is stored in themeIdMap under its old id. Step 2-3 reads plot
                // ids back from this same map.
                target.themeIdMap[oldId] = plotId
            }
        }
        // 2-3. 플롯 본문 복원
        fileGroup.plotFilePath.forEach { path ->
            val prefix = Regex("([0-9]+)_.*\\.txt").find(path.name)?.groupValues?.get(1) ?: return@forEach
            val oldId = prefix.toLong()
            // A body file whose old id was not restored is skipped.
            val newId = target.themeIdMap[oldId] ?: return@forEach
            val plotRepository = target.plotRepository as PlotRepositoryImpl
            // The !! assumes that the mapped row exists. If it does not, NullPointerException
            // aborts the rest of the restore.
            val plot = plotRepository.database.plotQueries.selectById(newId).executeAsOneOrNull()?.toPlot()!!
            // Replaces whatever content came from the JSON list with the text file's body.
            plotRepository.savePlot(plot.copy(content = target.readFileText(path)))
        }

        // 2-4. 테마 목록 복원
        fileGroup.themeListJson.forEach { path ->
            val json = target.readFileText(path)
            Json.decodeFromString<List<OldJsonTheme>>(json).forEach {
                target.database.themeQueries.insertTheme(
                    name = it.name,
                    content = it.content,
                    novelId = target.novelIdMap[it.novelId],
                    orderIndex = it.orderIndex,
                    statusFlag = it.status_flag,
                    deleted = it.deleted.toLong(),
                    syncId = it.syncId,
                    updateDate = it.updateDate,
                )

                val themeId = target.database.themeQueries.lastInsertRowId().executeAsOne()
                val oldId = it.id
                // The theme's new id is stored in fileIdMap under its old id, and step 2-5 reads
                // theme ids from this map.
                target.fileIdMap[oldId] = themeId
            }
        }
        // 2-5.테마 본문 복원
        fileGroup.themeFilePath.forEach { path ->
            val prefix = Regex("([0-9]+)_.*\\.txt").find(path.name)?.groupValues?.get(1) ?: return@forEach
            val oldId = prefix.toLong()
            val newId = target.fileIdMap[oldId] ?: return@forEach

            val themeRepository = target.themeRepository as ThemeRepositoryImpl
            // Unlike the plot step, a missing theme row skips this file instead of throwing.
            val theme = themeRepository.database.themeQueries.selectById(newId).executeAsOneOrNull()?.toTheme()
                ?: return@forEach
            themeRepository.saveTheme(theme.copy(content = target.readFileText(path)))
        }

        // 2-6. 폴더 복원
        fileGroup.folderListJson.forEach { path ->
            val json = target.readFileText(path)

            val folderList = Json.decodeFromString<List<OldJsonFolder>>(json)

            // Builds the folder hierarchy from a root id of -1 and inserts only the root's
            // children, so the root node itself gets no row.
            val treeNode = target.buildFolderTree(-1L, folderList)
            target.insertFolders(treeNode.children)
        }

        // 2-7.페이지 복원
        fileGroup.pageListJson.forEach { path ->
            val json = target.readFileText(path)
            Json.decodeFromString<List<OldJsonPage>>(json).forEach {
                // Pages come after novels and folders so that both of their ids can be translated
                // here.
                target.database.pageQueries.insert(
                    novelId = target.novelIdMap[it.novelId],
                    content = it.content,
                    name = it.name,
                    createdDate = it.createdDate,
                    updateDate = it.updateDate,
                    folderId = target.folderIdMap[it.folderId] ?: -1,
                    statusFlag = it.status_flag,
                    deleted = it.deleted.toLong(),
                    syncId = it.syncId,
                    orderindex = it.orderindex,
                    serverUpdateDate = 0
                )
                val pageId = target.database.pageQueries.lastInsertRowId().executeAsOne()
                val oldId = it.id
                // The page's new id is stored in plotIdMap under its old id, and step 2-8 reads
                // page ids from this map.
                target.plotIdMap[oldId] = pageId
            }
        }
        // 2-8. 페이지 본문 복원
        fileGroup.pagesFilePath.forEach { path ->
            val prefix = Regex("([0-9]+)_.*\\.txt").find(path.name)?.groupValues?.get(1) ?: return@forEach
            val oldId = prefix.toLong()
            val newId = target.plotIdMap[oldId] ?: return@forEach

            // findById must return the page just inserted. A null result throws and stops the
            // restore.
            val page = target.pageRepository.findById(newId)!!
            target.pageRepository.savePage(page.copy(content = target.readFileText(path)))
        }

        // 2-9. 문서 복원
        fileGroup.fileListJson.forEach { path ->
            val json = target.readFileText(path)
            Json.decodeFromString<List<OldJsonDocument>>(json).forEach {
                // Only the novel id is translated here. folderId is copied unchanged, statusFlag
                // is always 0, and deleted is passed through without conversion.
                target.database.documentQueries.insertDocument(
                    novelId = target.novelIdMap[it.novelId],
                    folderId = it.folderId,
                    name = it.name,
                    content = it.content,
                    createdDate = it.createdDate,
                    updateDate = it.updateDate,
                    syncId = it.syncId,
                    statusFlag = 0,
                    deleted = it.deleted
                )
                val fileId = target.database.documentQueries.lastInsertRowId().executeAsOne()
                val oldId = it.id
                // The document's new id is stored in pageIdMap. Both the body step and the photo
                // step below translate document ids through it.
                target.pageIdMap[oldId] = fileId
            }
        }
        // 2-10. 문서 본문 복원
        fileGroup.filesFilePath.forEach { path ->
            val prefix = Regex("([0-9]+)_.*\\.txt").find(path.name)?.groupValues?.get(1) ?: return@forEach
            val oldId = prefix.toLong()
            val newId = target.pageIdMap[oldId] ?: return@forEach

            val page = target.documentRepository.findById(newId)!!
            // The body file's text replaces the content that was inserted from the JSON list.
            target.documentRepository.saveDocument(page.copy(content = target.readFileText(path)))
        }

        // Photos run after documents, so fileId can be translated through pageIdMap. An unknown
        // old document id passes null.
        fileGroup.filePhotoListJson.forEach { path ->
            val json = target.readFileText(path)
            Json.decodeFromString<List<DocumentPhoto>>(json).forEach {
                target.database.documentPhotoQueries.insertPhoto(
                    novelId = target.novelIdMap[it.novelId],
                    fileId = target.pageIdMap[it.fileId],
                    localName = it.localName,
                    serverPath = it.serverPath,
                    statusFlag = it.status_flag,
                    deleted = it.deleted,
                    syncId = it.syncId
                )
            }
        }
        // Photo files are copied under "/photo/" and keep their original file names.
        fileGroup.photoFilePath.forEach { path ->
            target.fileSystem.copy(
                path,
                (target.fileSystemProvider as AndroidFileSystemProvider).resolveFile("/photo/" + path.name)
            )
        }
        // Font files are copied under "/font/" in the same way.
        fileGroup.fontFilePath.forEach { path ->
            target.fileSystem.copy(
                path,
                (target.fileSystemProvider as AndroidFileSystemProvider).resolveFile("/font/" + path.name)
            )
        }
        // Only two file names are handled in this list. Any other file name in dbFilePath is
        // ignored.
        fileGroup.dbFilePath.forEach { path ->
            if (path.name == "templates.json") {
                val json = target.readFileText(path)
                Json.decodeFromString<List<OldJsonTemplateText>>(json).forEach {
                    target.database.templateTextQueries
                        .insertTemplateText(
                            label = it.label,
                            latestUse = it.latestUse,
                            statusFlag = it.status_flag,
                            deleted = it.deleted.toLong(),
                            syncId = it.syncId
                        )
                }
            } else if (path.name == "editormenus.json") {
                val json = target.readFileText(path)
                Json.decodeFromString<List<OldJsonEditorMenu>>(json).forEach {
                    // A missing status_flag in the backup defaults to 3.
                    target.database.editorMenuQueries.insert(
                        label = it.label,
                        type = it.type.toLong(),
                        inputValue = it.inputValue,
                        primaryItem = it.primaryItem.toLong(),
                        visible = it.visible.toLong(),
                        icon = it.icon,
                        orderIndex = it.orderIndex,
                        statusFlag = it.status_flag ?: 3,
                        deleted = it.deleted.toLong(),
                        syncId = it.syncId,
                    )
                }
            }
        }


        // 2-6. 설정 복원
        fileGroup.preferencePath?.let { path ->
            val json = target.readFileText(path)
            // Values stay as raw JsonElement so that the type of each one can be chosen below.
            val prefs = Json.decodeFromString<MutableMap<String, JsonElement>>(json)
            prefs.forEach { (key, value) ->
                val settings = (target.preferenceRepository as PreferenceRepositoryImpl).settings
                val newKey = "flutter.$key"
                // Stores the value as the first primitive type that parses.
                kotlin.runCatching {
                    // The order of the attempts decides the stored type. 5 is stored as an int.
                    // true fails as an int and is stored as a boolean. 3000000000 overflows int
                    // and is stored as a long. Other primitives end as strings. If all four
                    // attempts throw, for example for an array or object value, the failure stays
                    // in the discarded Result and the key is skipped.
                    settings.setIntWithTimestamp(newKey, value.jsonPrimitive.int)
                }.recoverCatching {
                    settings.setBooleanWithTimestamp(newKey, value.jsonPrimitive.boolean)
                }.recoverCatching {
                    settings.setLongWithTimestamp(newKey, value.jsonPrimitive.long)
                }.recoverCatching {
                    settings.setStringWithTimestamp(newKey, value.jsonPrimitive.content)
                }


            }
        }
        // Mode 20 produces no value, so it returns Unit like the other side-effect modes.
        return Unit
      }
      // Runs the purge inside the transaction passed as p1 and returns its Unit result.
      21 -> return purgeDeletedRows(p1 as TransactionWithoutReturn)
      22 -> {
        // Installs the target plugin into this client, using the configuration block the client
        // already holds for that plugin's key.
        val client = p1 as HttpClient
        // Creates the shared installed-plugin registry on first use. A concurrent Attributes lets
        // it be read while another plugin is being added.
        // PLUGIN_INSTALLED_LIST, HttpClient.config and pluginConfigurations are internal to ktor.
        val installedList = Class.forName("io.ktor.client.plugins.HttpClientPluginKt").getMethod("getPLUGIN_INSTALLED_LIST").invoke(null) as AttributeKey<Attributes>
        // computeIfAbsent creates the registry only on first use. Later installs add to the same
        // Attributes instance.
        val attributes = client.attributes.computeIfAbsent(installedList) { Attributes(concurrent = true) }
        val plugin = target as HttpClientPlugin<Any, Any>
        // The client's private config field and its pluginConfigurations map are read by
        // reflection, so field names that do not match throw NoSuchFieldException.
        val clientConfig = HttpClient::class.java.getDeclaredField("config").apply { isAccessible = true }.get(client)
        val pluginConfigurations = HttpClientConfig::class.java.getDeclaredField("pluginConfigurations").apply { isAccessible = true }.get(clientConfig) as Map<AttributeKey<*>, Any.() -> Unit>
        // The plugin must already have a configuration registered under its key. Otherwise !!
        // throws NullPointerException before anything is installed.
        val config = pluginConfigurations[plugin.key]!!
        // The order is prepare, then install, then record in the registry. The plugin is listed as
        // installed only after install returns without throwing.
        val pluginData = plugin.prepare(config)
        plugin.install(pluginData, client)
        attributes.put(plugin.key, pluginData)
        return Unit
      }
      23 -> {
        (target as OkHttpEngine).close()
        return Unit
      }
      24 -> {
        // This mode deliberately does nothing and only returns Unit.
        return Unit
      }
      else -> return "${(target as SerialDescriptor).getElementName(p1 as Int)}: ${target.getElementDescriptor(p1).serialName}"
    }
  }
}
