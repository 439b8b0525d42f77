/*
 * Reads editor menu items from the database through toEditorMenu, and saves one inside a
 * transaction, returning its id.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.novewrite

class EditorMenuRepositoryImpl(databaseService: DatabaseService) : EditorMenuRepository {
    /**
     * The service must be a DatabaseServiceImpl; this cast is how the class reaches its database.
     */
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    /** Every quick-menu item, or only those not marked deleted. */
    override fun findAll(onlyVisible: Boolean): List<EditorMenu> =
        (if (onlyVisible) database.editorMenuQueries.selectVisibleAll() else database.editorMenuQueries.selectAll())
            .executeAsList().map { it.toEditorMenu() }

    /** Inserts an item with id 0, else writes over its row; returns the item's id. */
    override fun saveEditorMenu(menu: EditorMenu): Long = database.transactionWithResult {
        val queries = database.editorMenuQueries
        // Id 0 marks an item that is not stored yet, so the database assigns its id on insert.
        if (menu.id == 0L) {
            queries.insert(menu.label, menu.type.toLong(), menu.inputValue, menu.primaryItem.booleanToLong(),
                menu.visible.booleanToLong(), menu.icon, menu.orderIndex, menu.status_flag, menu.deleted.booleanToLong(),
                menu.syncId)
            // Read in the same transaction as the insert, so the id returned is the new row's.
            queries.lastInsertRowId().executeAsOne()
        } else {
            // Overwrites every column of the row with menu.id, the deleted flag and order index
            // included.
            queries.update(menu.label, menu.type.toLong(), menu.inputValue, menu.primaryItem.booleanToLong(),
                menu.visible.booleanToLong(), menu.icon, menu.orderIndex, menu.status_flag, menu.deleted.booleanToLong(),
                menu.syncId, menu.id)
            menu.id
        }
    }
}
