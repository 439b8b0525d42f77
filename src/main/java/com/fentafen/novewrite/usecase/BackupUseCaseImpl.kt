/*
 * Writes a full app backup through a BackupEntryWriter: preferences, the novel list, then per
 * novel its plots, themes, folders, pages, documents and photo files, and finally fonts, templates
 * and editor menus. Most record types go out twice: as a JSON list with content blanked to an
 * empty string, and as one .txt entry per record holding the content. Per-novel entries share a
 * directory prefix built from the novel id and its sanitized name. Photos and fonts are streamed
 * straight into the writer's zipStream as raw zip entries. buildFolderPath walks folder parents
 * recursively to nest page text files, and several steps cast repositories to their Impl classes,
 * so those concrete types are required.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.android.ui.setting.backup.BackupEntryWriter
import com.fentafen.novewrite.data.FileSystemProvider
import com.fentafen.novewrite.data.sanitize
import com.fentafen.novewrite.model.Document
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.OldJsonDocument
import com.fentafen.novewrite.model.OldJsonEditorMenu
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.OldJsonPage
import com.fentafen.novewrite.model.OldJsonPlot
import com.fentafen.novewrite.model.OldJsonTemplateText
import com.fentafen.novewrite.model.OldJsonTheme
import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.EditorMenuRepository
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepository
import com.fentafen.novewrite.repository.PreferenceRepository
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.TemplateTextRepository
import com.fentafen.novewrite.repository.toPage
import com.fentafen.novewrite.repository.ThemeRepository
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import okio.FileSystem

/**
 * Holds only the repositories it reads from; nothing is cached, so each writeBackup call queries
 * every source again.
 */
class BackupUseCaseImpl(
    fileSystemProvider: FileSystemProvider,
    private val preferenceRepository: PreferenceRepository,
    private val novelRepository: NovelRepository,
    private val plotRepository: PlotRepository,
    private val themeRepository: ThemeRepository,
    private val pageRepository: PageRepository,
    private val documentRepository: DocumentRepository,
    private val templateTextRepository: TemplateTextRepository,
    private val editorMenuRepository: EditorMenuRepository,
) : BackupUseCase {

    /**
     * Sections are written in a fixed order into the same writer; any exception from a repository
     * or the writer propagates to the caller, except a duplicate zip entry while copying photos.
     */
    fun writeBackup(scope: BackupEntryWriter) {
        /**
         * 设置、偏好
         */
        val map = buildMap<String, JsonPrimitive> {
            // Key enumeration needs the concrete PreferenceRepositoryImpl; any other
            // PreferenceRepository implementation makes this cast throw ClassCastException.
            for (key in (preferenceRepository as PreferenceRepositoryImpl).settings.keys) {
                val value = preferenceRepository.settings.run {
                    try {
                        // Typed getters are tried in the order String, Long, Boolean, Int, Float,
                        // Double, and the first one that does not throw decides the JSON type; a
                        // getter that returns null instead of throwing ends the chain with
                        // JsonNull, which is still stored.
                        var t = getStringOrNull(key)
                        JsonPrimitive(t)
                    } catch (e: Throwable) {
                        try {
                            var t = getLongOrNull(key)
                            JsonPrimitive(t)
                        } catch (e: Throwable) {
                            try {
                                var t = getBooleanOrNull(key)
                                JsonPrimitive(t)
                            } catch (e: Throwable) {
                                try {
                                    var t = getIntOrNull(key)
                                    JsonPrimitive(t)
                                } catch (e: Throwable) {
                                    try {
                                        var t = getFloatOrNull(key)
                                        JsonPrimitive(t)
                                    } catch (e: Throwable) {
                                        try {
                                            var t = getDoubleOrNull(key)
                                            JsonPrimitive(t)
                                        } catch (e: Throwable) {
                                            // Only a key for which all six getters throw is left
                                            // out of the map.
                                            null
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (value != null) {
                    // replace removes every occurrence of "flutter.", not just a prefix:
                    // "flutter.fontSize" is stored as "fontSize".
                    put(key.replace("flutter.", ""), value)
                }
            }

        }
        // The map becomes a single JSON object whose values keep the primitive type chosen above.
        scope.writeEntry("/pref/preference.json", Json.encodeToString(
                MapSerializer(String.serializer(), JsonElement.serializer()), map
            )
        )

        /**
         * 小说
         */
        val listNovel = novelRepository.findAllNovels()

        // Booleans such as deleted and completed are written as 1 or 0 in this JSON.
        scope.writeEntry("/novels.json",
            Json.encodeToString(
                ListSerializer(OldJsonNovel.serializer()), listNovel.map { novel ->
                    OldJsonNovel(
                        novel.id,
                        novel.targetSite,
                        novel.name,
                        novel.createdDate,
                        novel.updateDate,
                        novel.folderId,
                        novel.statusFlag,
                        if (novel.deleted) 1 else 0,
                        novel.syncId,
                        if (novel.completed) 1 else 0
                    )
                }
            )
        )

        // Every entry for a novel lives under "<id>_<sanitized name>"; for a novel with id 5 the
        // plot list goes to "/5_<name>/plots/list.json".
        listNovel.forEach { novel ->

            val path = "${novel.id}_${novel.name.sanitize()}"


            /**
             * 剧情
             */
            val plotList = plotRepository.findByNovelId(novel.id)
            // Content is blanked only in these copies for list.json; plotList keeps the full text
            // for the .txt entries below.
            val plots = plotList.map {
                it.copy(content = "")
            }.map { plot ->
                OldJsonPlot(
                    id = plot.id,
                    name = plot.name,
                    content = plot.content,
                    novelId = plot.novelId,
                    section = if (plot.section) 1 else 0,
                    orderIndex = plot.orderIndex,
                    status_flag = plot.status_flag,
                    deleted = if (plot.deleted) 1 else 0,
                    updateDate = plot.updateDate,
                    syncId = plot.syncId
                )
            }
            // Plot metadata is serialized in the order findByNovelId returns it.
            scope.writeEntry(
                "/$path/plots/list.json",
                Json.encodeToString(ListSerializer(OldJsonPlot.serializer()), plots)
            )

            // write text for each plot
            var currentTitle = ""
            // Iteration order matters: each plot's file title comes from the latest section plot
            // seen before it.
            plotList.forEach { plot ->
                if (plot.section) {
                    // A section plot names its own file; a non-section plot gets its section's
                    // name, e.g. plot 12 after section "Opening" is written as "12_<sanitized
                    // Opening>.txt", and plots before any section use an empty title.
                    currentTitle = plot.name
                }
                // The plot id in the file name keeps entries apart even when several plots share
                // one section title.
                scope.writeEntry(
                    "/$path/plots/${plot.id}_${currentTitle.sanitize()}.txt", plot.content
                )
            }

            /**
             * 主题
             */
            val themeList = themeRepository.findByNovelId(novel.id)
            // Same split as plots: blanked copies for the list, full themeList for the text files.
            val themes = themeList.map {
                it.copy(content = "")
            }.map { theme ->
                OldJsonTheme(
                    theme.id,
                    theme.content,
                    theme.name,
                    theme.novelId,
                    theme.orderIndex,
                    theme.status_flag,
                    if (theme.deleted) 1 else 0,
                    theme.updateDate,
                    theme.syncId
                )
            }
            // Theme text files use each theme's own name, unlike plots, which use the section
            // title.
            scope.writeEntry(
                "/$path/themes/list.json",
                Json.encodeToString(ListSerializer(OldJsonTheme.serializer()), themes)
            )

            // write text for each theme
            themeList.forEach { theme ->
                scope.writeEntry(
                    "/$path/themes/${theme.id}_${theme.name.sanitize()}.txt", theme.content
                )
            }




            /**
             * 文件夹
             */
            val folders = pageRepository.findAllFoldersInNovel(novel.id, null).map { folder ->
                OldJsonFolder(
                    folder.id,
                    folder.novelId,
                    folder.name,
                    folder.createdDate,
                    folder.folderId,
                    folder.updateDate,
                    folder.status_flag,
                    if (folder.deleted) 1 else 0,
                    folder.syncId,
                    folder.orderindex
                )
            }

            // ignoreUnknownKeys only affects decoding, so this encodes the same JSON as the
            // default Json instance.
            scope.writeEntry(
                "/$path/pages/folders.json",
                Json { ignoreUnknownKeys = true }.encodeToString(ListSerializer(OldJsonFolder.serializer()), folders)
            )

            /**
             * 每个文件夹的路径
             */
            folders.forEach { folder ->
                // the folder path is built, no directory is created
                "/$path/pages/${buildFolderPath("", (folder.folderId ?: -1L))}${folder.name.sanitize()}"
            }

            /**
             * 页面
             */
            val pages = (pageRepository as PageRepositoryImpl).database.pageQueries.selectAllInNovel(novel.id)
                .executeAsList().map { it.toPage() }
            // Pages come from the raw selectAllInNovel query on PageRepositoryImpl's database,
            // mapped with toPage, and the cast requires that concrete repository.
            scope.writeEntry(
                "/$path/pages/list.json",
                Json { ignoreUnknownKeys = true }.encodeToString(
                    ListSerializer(OldJsonPage.serializer()), pages.map { page ->
                        page.copy(content = "")
                    }.map { page ->
                        OldJsonPage(
                            page.id,
                            page.novelId,
                            page.content,
                            page.name,
                            page.createdDate,
                            page.updateDate,
                            page.folderId,
                            page.status_flag,
                            if (page.deleted) 1 else 0,
                            page.syncId,
                            page.orderindex
                        )
                    }
                )
            )

            // Each page text file is nested under its folder chain: page 7 in folder 3, whose
            // parent is folder 1 at the root, is written as
            // "/<path>/pages/1_<name>/3_<name>/7_<name>.txt".
            pages.forEach { page ->

                scope.writeEntry(
                    "/$path/pages/${buildFolderPath("", page.folderId)}${page.id}_${page.name.sanitize()}.txt",
                    page.content
                )

            }

            /**
             * 文件
             */
            val documents = (documentRepository as DocumentRepositoryImpl).database.documentQueries
                .selectAll(novel.id).executeAsList().map { Document.fromFile(it) }
            // Document content is nullable, so the blanked copy and the serialized list may differ
            // from the text entries written next.
            scope.writeEntry("/$path/files/list.json", Json.encodeToString(
                ListSerializer(OldJsonDocument.serializer()), documents.map { document ->
                    document.copy(content = "")
                }.map { document ->
                    OldJsonDocument(
                        id = document.id,
                        novelId = document.novelId,
                        folderId = document.folderId,
                        name = document.name,
                        content = document.content,
                        createdDate = document.createdDate,
                        updateDate = document.updateDate,
                        status_flag = document.status_flag,
                        deleted = document.deleted,
                        syncId = document.syncId
                    )
                }
            ))
            // A null name or null content is replaced by an empty string, so every document still
            // yields one text entry.
            documents.forEach { document ->
                scope.writeEntry(
                    "/$path/files/${document.id}_${
                        (document.name ?: "").sanitize()
                    }.txt", (document.content ?: "")
                )
            }

            /**
             * 文件照片
             */
            val photos = documentRepository.findAllPhotosWithStatusFlag().filter { photo ->
                photo.deleted == 0L && photo.novelId == novel.id
            }.map { DocumentPhoto.fromDbEntity(it) }
            // All photos are loaded on every novel iteration and filtered in memory to this
            // novel's non-deleted ones before serialization.
            scope.writeEntry(
                "/$path/files/photo_list.json", Json.encodeToString(
                    ListSerializer(DocumentPhoto.serializer()),
                    photos)
            )
            // write photo files to zip
            photos.forEach { photo ->
                photo.localName?.let { relativePath ->
                    val absolutePath = "/photo/$relativePath"
                    // The entry keeps the photo's relative localName under this novel's
                    // files/photo directory.
                    val zipPath = "/$path/files/photo/${photo.localName}"
                    // A photo whose file is missing from filesDir/photo is skipped; it still
                    // appears in photo_list.json.
                    if (File(scope.application.filesDir, absolutePath).exists()) {
                        try {
                            // Written directly to zipStream, bypassing writeEntry; the leading
                            // slash is dropped so the zip entry name is relative.
                            scope.zipStream.putNextEntry(
                                ZipEntry(
                                    zipPath.replaceFirst("/", "")
                                )
                            )
                            // The input stream is closed by use, while zipStream stays open for
                            // later entries.
                            File(scope.application.filesDir, absolutePath).inputStream()
                                .use { it.copyTo(scope.zipStream) }
                            // closeEntry must follow each copy before the next putNextEntry can
                            // start another entry.
                            scope.zipStream.closeEntry()
                            scope.zipStream.flush()
                        } catch (ex: ZipException) {
                            // Two photos with the same localName in one novel map to one zip path;
                            // only the resulting duplicate-entry error is swallowed, and the
                            // second copy is not written.
                            if (ex.message?.contains("duplicate") == true) {
                                // do nothing
                            } else {
                                // Any other zip failure aborts the whole backup.
                                throw ex
                            }
                        }
                    }
                }
            }
        }

        /**
         * 字体
         */
        File(scope.application.filesDir, "/font").exists()
        // Fonts are written once after all novels, independent of any novel.
        if (File(scope.application.filesDir, "/font").exists()) {
            // Only the direct children of filesDir/font are copied; subdirectories are not walked.
            File(scope.application.filesDir, "/font").listFiles().forEach { file ->
                val zipEntry = "/font".replaceFirst("/", "") + "/" + file.name
                // Like photos, font files go into zipStream as raw entries, but a duplicate
                // ZipException here is not caught.
                scope.zipStream.putNextEntry(ZipEntry(zipEntry))
                file.inputStream().use { it.copyTo(scope.zipStream) }
                scope.zipStream.closeEntry()
                // Flushing after each entry pushes data to the underlying stream before the next
                // file is read.
                scope.zipStream.flush()
            }
        }

        /**
         * 模板
         */
        scope.writeEntry("/db/templates.json", Json.encodeToString(
            ListSerializer(OldJsonTemplateText.serializer()), templateTextRepository.getTemplateTexts().map { text ->
                OldJsonTemplateText(
                    text.id,
                    text.label,
                    text.latestUse,
                    text.statusFlag,
                    if (text.deleted) 1 else 0,
                    text.syncId
                )
            }
        ))

        /**
         * 编辑器菜单
         */
        scope.writeEntry("/db/editormenus.json", Json.encodeToString(
            ListSerializer(OldJsonEditorMenu.serializer()), editorMenuRepository.findAll(false).map { menu ->
                OldJsonEditorMenu(
                    menu.id,
                    menu.label,
                    menu.type,
                    menu.inputValue,
                    if (menu.primaryItem) 1 else 0,
                    if (menu.visible) 1 else 0,
                    menu.icon,
                    menu.orderIndex,
                    menu.status_flag,
                    if (menu.deleted) 1 else 0,
                    menu.syncId
                )
            }
        ))

    }

    /**
     * Prepends "<id>_<sanitized name>/" for each ancestor until a folder with folderId -1 is
     * reached or a lookup finds nothing; with folder 3 under folder 1 under root, ("", 3) gives
     * "3_a/", then ("3_a/", 1) gives "1_b/3_a/". An unknown id, including -1, returns the path
     * argument unchanged, so a root page gets no folder segment.
     */
    fun buildFolderPath(path: String, folderId: Long): String {
        val folders = (pageRepository as PageRepositoryImpl).findFolderById(folderId)
        return folders?.let { folder ->
            val newPath = "${folder.id}_${folder.name.sanitize()}/$path"
            if (folder.folderId != -1L) {
                buildFolderPath(newPath, folder.folderId)
            } else {
                newPath
            }
        } ?: path
    }
    private val fileSystem = FileSystem.SYSTEM
}
