/*
 * Reads template texts straight from the database queries behind the repository and writes them
 * through the repository. On save it adjusts the sync flag so that edits reach the sync push.
 */
package com.fentafen.novewrite.usecase

import app.cash.sqldelight.coroutines.asFlow
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.repository.TemplateTextRepository
import com.fentafen.novewrite.repository.TemplateTextRepositoryImpl
import com.fentafen.novewrite.repository.toTemplateText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TemplateTextUseCaseImpl(
    val templateTextRepository: TemplateTextRepository,
) : TemplateTextUseCase {
    /**
     * This is a getter, so the cast runs on every call; any other repository type throws
     * ClassCastException on first use, not at construction.
     */
    private val queries get() = (templateTextRepository as TemplateTextRepositoryImpl).database.templateTextQueries

    /** The templates not marked deleted, last used first; emits again on every change. */
    override fun getAllTemplateAsFlow(): Flow<List<TemplateText>> =
        queries.selectVisibleAll().asFlow().map { query -> query.executeAsList().map { it.toTemplateText() } }

    override fun getTemplaterById(id: Long): TemplateText? = queries.selectById(id).executeAsOneOrNull()?.toTemplateText()

    /** A new template gets sync status 0; status 3 (synced) is saved as 1. */
    override fun save(templateText: TemplateText) {
        // For example: id 0 gives flag 0; id 7 with flag 3 gives 1, so the sync push sends it
        // again; id 7 with flag 1 stays 1.
        val statusFlag = if (templateText.id == 0L) 0L else if (templateText.statusFlag == 3L) 1L else templateText.statusFlag
        templateTextRepository.saveTemplateText(templateText.copy(statusFlag = statusFlag))
    }

    override fun deleteTemplate(id: Long) = templateTextRepository.deleteTemplateText(id)
}
