/*
 * Declares listing, saving and deleting of the editor's saved phrases (TemplateText).
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.TemplateText

interface TemplateTextRepository {
    fun getTemplateTexts(): List<TemplateText>
    fun saveTemplateText(templateText: TemplateText)
    fun deleteTemplateText(id: Long)
}
