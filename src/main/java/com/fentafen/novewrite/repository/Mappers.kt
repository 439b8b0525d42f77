/*
 * Converts the generated database rows into the app's models, and converts novels and folders into
 * the older JSON form that page history rows keep. Nullable columns mostly get defaults: empty
 * text, 0 for dates and order, and -1 for a missing novel id. PageHistoryRepositoryImpl encodes
 * the copies through toOldJsonNovel, toOldJsonFolder and json, and toPageHistory decodes them.
 * There, cacheNovel must be non-null because the !! throws otherwise, a null cacheFolder gives no
 * folder, and a null status_flag becomes 3.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.EditorMenu as EditorMenuRow
import com.fentafen.novewrite.Folder
import com.fentafen.novewrite.Novels
import com.fentafen.novewrite.Pages
import com.fentafen.novewrite.Plots
import com.fentafen.novewrite.TemplateText as TemplateTextRow
import com.fentafen.novewrite.Themes
import com.fentafen.novewrite.SelectPageHistoryShortContentAll
import com.fentafen.novewrite.SelectPageHistoryShortContentAllByPageId
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.model.OldJsonFolder
import com.fentafen.novewrite.model.OldJsonNovel
import com.fentafen.novewrite.model.PageHistory
import kotlinx.serialization.json.Json
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.model.Theme

/** Database rows to models: a missing folder is -1, flags are true only when 1. */
fun Novels.toNovel() = Novel(
    id = id,
    targetSite = (targetSite ?: 0L).toInt(),
    name = name ?: "",
    createdDate = createdDate ?: 0L,
    updateDate = updateDate ?: 0L,
    folderId = folderId ?: -1L,
    statusFlag = statusFlag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
    completed = completed == 1L,
)

/**
 * orderindex is passed through unchanged, null included, while a null server_update_date becomes
 * 0.
 */
fun Pages.toPage() = Page(
    id = id,
    novelId = novelId ?: -1L,
    content = content ?: "",
    name = name ?: "",
    createdDate = createdDate ?: 0L,
    updateDate = updateDate ?: 0L,
    folderId = folderId ?: -1L,
    status_flag = status_flag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
    orderindex = orderindex,
    server_update_date = server_update_date ?: 0L,
)

/**
 * Unlike toPage, a missing orderindex becomes 0 here.
 */
fun Folder.toPageFolder() = PageFolder(
    id = id,
    novelId = novelId ?: -1L,
    name = name ?: "",
    createdDate = createdDate ?: 0L,
    folderId = folderId ?: -1L,
    updateDate = updateDate ?: 0L,
    status_flag = status_flag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
    orderindex = orderindex ?: 0L,
)

/**
 * The row's status_flag lands in the model's statusFlag; a null latestUse becomes 0.
 */
fun TemplateTextRow.toTemplateText() = TemplateText(
    id = id,
    label = label ?: "",
    latestUse = latestUse ?: 0L,
    statusFlag = status_flag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
)

/**
 * type is stored as a Long and narrowed to Int; inputValue and icon keep their nulls.
 */
fun EditorMenuRow.toEditorMenu() = EditorMenu(
    id = id,
    label = label ?: "",
    type = (type ?: 0L).toInt(),
    inputValue = inputValue,
    primaryItem = primaryItem == 1L,
    visible = visible == 1L,
    icon = icon,
    orderIndex = orderIndex ?: 0L,
    status_flag = status_flag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
)

/**
 * section, like the other flags, is true only at 1; updateDate keeps its null instead of falling
 * back to 0 as it does for novels and pages.
 */
fun Plots.toPlot() = Plot(
    id = id,
    name = name ?: "",
    content = content ?: "",
    novelId = novelId ?: -1L,
    section = section == 1L,
    orderIndex = orderIndex ?: 0L,
    status_flag = statusFlag ?: 0L,
    deleted = deleted == 1L,
    updateDate = updateDate,
    syncId = syncId,
)

/**
 * Same fallbacks as toPlot, without a section flag.
 */
fun Themes.toTheme() = Theme(
    id = id,
    content = content ?: "",
    name = name ?: "",
    novelId = novelId ?: -1L,
    orderIndex = orderIndex ?: 0L,
    status_flag = status_flag ?: 0L,
    deleted = deleted == 1L,
    updateDate = updateDate,
    syncId = syncId,
)

/** The JSON form of the novel and folder copies that page history rows keep. */
val json: Json = Json

/**
 * Booleans go back to 1 or 0, the form toPageHistory reads when it decodes the copy.
 */
fun Novel.toOldJsonNovel() = OldJsonNovel(id, targetSite, name, createdDate, updateDate, folderId, statusFlag,
    if (deleted) 1 else 0, syncId, if (completed) 1 else 0)

/**
 * The arguments are positional, so their order must follow OldJsonFolder's constructor.
 */
fun PageFolder.toOldJsonFolder() = OldJsonFolder(id, novelId, name, createdDate, folderId, updateDate, status_flag,
    if (deleted) 1 else 0, syncId, orderindex)

/** A history row (short content) with its novel and folder copies read back from their JSON. */
fun SelectPageHistoryShortContentAllByPageId.toPageHistory() = PageHistory(
    id = originalId,
    pageId = id ?: -1L,
    novelId = novelId ?: -1L,
    content = content ?: "",
    name = name ?: "",
    createdDate = createdDate ?: 0L,
    updateDate = updateDate ?: 0L,
    folderId = folderId ?: -1L,
    status_flag = status_flag ?: 3L,
    deleted = deleted == 1L,
    syncId = syncId,
    orderindex = orderindex,
    cacheNovel = json.decodeFromString(OldJsonNovel.serializer(), cacheNovel!!).toNovel(),
    cacheFolder = cacheFolder?.let { json.decodeFromString(OldJsonFolder.serializer(), it).toPageFolder() },
)

/** The same, for a row of the all-pages history list. */
fun SelectPageHistoryShortContentAll.toPageHistory() = SelectPageHistoryShortContentAllByPageId(originalId, id, novelId,
    content, name, createdDate, updateDate, folderId, orderindex, status_flag, deleted, syncId, cacheNovel, cacheFolder)
    .toPageHistory()
