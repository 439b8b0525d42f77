/*
 * Pairs a page with its folder's name, id and sync id.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Page

data class PageWithFolderInfo(
    val page: Page,
    val folderName: String?,
    val folderId: Long,
    val folderSyncId: Long?
)
