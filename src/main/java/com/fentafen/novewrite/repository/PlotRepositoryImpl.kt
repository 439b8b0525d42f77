/*
 * Keeps plots in the database: it reads a novel's visible plots through toPlot and saves one by
 * its id.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.novewrite

class PlotRepositoryImpl(databaseService: DatabaseService) : PlotRepository {
    /**
     * Requires a DatabaseServiceImpl; the cast exposes its database.
     */
    val database: novewrite = (databaseService as DatabaseServiceImpl).database

    /** The novel's headings and plots not marked deleted, by orderIndex. */
    override fun findByNovelId(novelId: Long): List<Plot> =
        database.plotQueries.selectVisibleAll(novelId).executeAsList().map { it.toPlot() }

    /** A plot with id 0 is inserted, any other is written over its row. */
    override fun savePlot(plot: Plot) {
        // Id 0 means not yet stored, so a row is inserted; savePlot returns nothing, so the new
        // row's id is not handed back.
        if (plot.id == 0L) {
            database.plotQueries.insertPlot(plot.novelId, plot.section.booleanToLong(), plot.name, plot.content,
                plot.orderIndex, plot.status_flag, plot.deleted.booleanToLong(), plot.updateDate, plot.syncId)
        } else {
            // Rewrites every column of the row with this id, including deleted and status_flag.
            database.plotQueries.updatePlot(plot.novelId, plot.section.booleanToLong(), plot.name, plot.content,
                plot.orderIndex, plot.status_flag, plot.deleted.booleanToLong(), plot.updateDate, plot.syncId, plot.id)
        }
    }
}
