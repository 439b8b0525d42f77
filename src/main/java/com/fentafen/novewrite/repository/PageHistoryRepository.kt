/*
 * Declares removal of every stored version of one page.
 */
package com.fentafen.novewrite.repository

interface PageHistoryRepository {
    fun deleteByPageId(pageId: Long)
}
