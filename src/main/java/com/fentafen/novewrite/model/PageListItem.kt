/*
 * Lets a single list hold both pages and folders as one type.
 */
package com.fentafen.novewrite.model

sealed class PageListItem {
    data class Page(val page: com.fentafen.novewrite.model.Page): PageListItem()
    data class Folder(val folder: PageFolder): PageListItem()
}
