/*
 * Reads and writes themes through the generated themeQueries of the database held by
 * DatabaseServiceImpl. Reads map each row to a Theme, and a save chooses insert or update by the
 * theme's id.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.novewrite

class ThemeRepositoryImpl(databaseService: DatabaseService) : ThemeRepository {
    /**
     * The cast means that any other DatabaseService implementation fails with a ClassCastException
     * when this repository is built.
     */
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    /** The novel's themes not marked deleted, in their order. */
    override fun findByNovelId(novelId: Long): List<Theme> =
        database.themeQueries.selectVisibleAll(novelId).executeAsList().map { it.toTheme() }

    /** A theme with id 0 is inserted, any other is written over its row. */
    override fun saveTheme(theme: Theme) {
        if (theme.id == 0L) {
            // insertTheme is not given theme.id, and deleted goes through booleanToLong in both
            // branches.
            database.themeQueries.insertTheme(theme.name, theme.content, theme.novelId, theme.orderIndex,
                theme.status_flag, theme.deleted.booleanToLong(), theme.updateDate, theme.syncId)
        } else {
            database.themeQueries.updateTheme(theme.name, theme.content, theme.novelId, theme.orderIndex,
                theme.status_flag, theme.deleted.booleanToLong(), theme.updateDate, theme.syncId, theme.id)
        }
    }
}
