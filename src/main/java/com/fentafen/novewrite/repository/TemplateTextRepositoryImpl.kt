/*
 * Keeps the editor's saved phrases in the database: it lists visible ones through toTemplateText
 * and saves each one by its id.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.novewrite

class TemplateTextRepositoryImpl(databaseService: DatabaseService) : TemplateTextRepository {
    /**
     * Requires a DatabaseServiceImpl; the cast is how this class reaches its database.
     */
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    // Rows without a last-use time are skipped
    override fun getTemplateTexts(): List<TemplateText> =
        database.templateTextQueries.selectVisibleAll().executeAsList()
            .filter { it.latestUse != null }
            .map { it.toTemplateText() }

    /** A template with id 0 is inserted, any other is written over its row. */
    override fun saveTemplateText(templateText: TemplateText) = with(templateText) {
        // Id 0 means the phrase is not stored yet, so a new row is inserted.
        if (id == 0L) {
            database.templateTextQueries.insertTemplateText(label, latestUse, statusFlag, deleted.booleanToLong(), syncId)
        } else {
            // Overwrites the label, last use, status, deleted flag and sync id of the row with
            // this id.
            database.templateTextQueries.updateTemplateText(label, latestUse, statusFlag, deleted.booleanToLong(), syncId, id)
        }
    }

    override fun deleteTemplateText(id: Long) = database.templateTextQueries.deleteById(id)
}
