/*
 * Operations the app uses to list, load, save and delete template texts.
 */
package com.fentafen.novewrite.usecase

import com.fentafen.novewrite.model.TemplateText
import kotlinx.coroutines.flow.Flow

interface TemplateTextUseCase {
    fun getAllTemplateAsFlow(): Flow<List<TemplateText>>
    fun getTemplaterById(id: Long): TemplateText?
    fun save(templateText: TemplateText)
    fun deleteTemplate(id: Long)
}
