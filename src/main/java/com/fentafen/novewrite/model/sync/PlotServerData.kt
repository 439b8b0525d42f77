/*
 * Serializable plot record exchanged with the sync server: fromPlot builds one from a local Plot
 * for upload, and toPlot turns a received record back into a local Plot.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.Plot
import kotlinx.serialization.Serializable

@Serializable
data class PlotServerData(
    val id: Long?,
    val novelId: Long?,
    val content: String?,
    val name: String?,
    val section: Boolean?,
    val updateDate: Long? = null,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null,
    val orderIndex: Long?
) {
    companion object {
        /**
         * Both id and syncId take plot.syncId and usertoken stays null; the caller supplies
         * modifiedTimestamp.
         */
        fun fromPlot(
            plot: Plot,
            novelId: Long?,
            modifiedTimestamp: Long
        ): PlotServerData = PlotServerData(
            id = plot.syncId,
            novelId = novelId,
            content = plot.content,
            name = plot.name,
            section = plot.section,
            updateDate = plot.updateDate,
            status_flag = plot.status_flag,
            deleted = plot.deleted,
            syncId = plot.syncId,
            modifiedTimestamp = modifiedTimestamp,
            orderIndex = plot.orderIndex
        )
    }

    /**
     * plotId sets the local key and the server id becomes syncId; status_flag is always 3,
     * updateDate comes from modifiedTimestamp rather than updateDate, and a null section,
     * orderIndex or modifiedTimestamp throws NullPointerException.
     */
    fun toPlot(plotId: Long, novelId: Long): Plot = Plot(
        id = plotId,
        name = name ?: "",
        content = content ?: "",
        novelId = novelId,
        section = section!!,
        orderIndex = orderIndex!!,
        status_flag = 3,
        deleted = deleted ?: false,
        updateDate = modifiedTimestamp!!,
        syncId = id
    )
}
