/*
 * Snapshot of a page's saved state, tied to its novel and, optionally, its folder.
 */
package com.fentafen.novewrite.model

data class PageHistory (
        val id: Long,
        val pageId: Long,
        val novelId: Long,
        val content: String,
        val name: String,
        val createdDate: Long,
        val updateDate: Long,
        val folderId: Long,
        val status_flag: Long,
        val deleted: Boolean,
        val syncId: Long?,
        val orderindex: Long?,
        val cacheNovel: Novel,
        val cacheFolder: PageFolder?
) {
    /**
     * True when name, content, novel and folder match; ids, dates, flags, sync and order fields
     * are ignored, so two records with identical text compare equal.
     */
    fun isSameContent(history: PageHistory): Boolean {
        return history.name == this.name &&
                history.content == this.content &&
                history.cacheNovel == this.cacheNovel &&
                history.cacheFolder == this.cacheFolder
    }
}
