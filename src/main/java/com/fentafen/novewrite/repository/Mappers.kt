package com.fentafen.novewrite.repository

import com.fentafen.novewrite.Folder
import com.fentafen.novewrite.Novels
import com.fentafen.novewrite.Pages
import com.fentafen.novewrite.TemplateText as TemplateTextRow
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.TemplateText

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

fun TemplateTextRow.toTemplateText() = TemplateText(
    id = id,
    label = label ?: "",
    latestUse = latestUse ?: 0L,
    statusFlag = status_flag ?: 0L,
    deleted = deleted == 1L,
    syncId = syncId,
)
