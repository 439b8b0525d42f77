/*
 * Declares loading a page history by its original id and saving a page's current state as history.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageHistory

interface PageHistoryUseCase {
    fun loadPageHistory(originalId: Long): PageHistory?
    fun savePageHistory(page: Page, beforeHistory: PageHistory?): PageHistory?
}
