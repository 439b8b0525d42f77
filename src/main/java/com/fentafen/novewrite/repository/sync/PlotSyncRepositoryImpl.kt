/*
 * Syncs plots, each belonging to one novel. Server plots attach to the local novel with the
 * matching syncId and are skipped when none exists, and a local plot is overwritten only when its
 * status_flag is 3. pushChanges finds pending plots by walking every novel, posts new ones alone
 * for a server id, sends the rest in one post to auth/plots through ListUploadBlock, and marks
 * them 3 once sent.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.model.sync.PlotServerData
import com.fentafen.novewrite.repository.toPlot
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class PlotSyncRepositoryImpl(databaseService: DatabaseService) : PlotSyncRepository {
    private val database = (databaseService as DatabaseServiceImpl).database

    override val path = "auth/plots"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(PlotServerData.serializer(), item)
        // Every local row with that syncId is deleted.
        database.plotQueries.selectBySyncId(data.id).executeAsList().forEach { database.plotQueries.deleteById(it.id) }
    }

    /** A plot of a novel unknown here is left out. */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(PlotServerData.serializer(), item)
        val novel = database.novelQueries.selectBySyncId(data.novelId).executeAsOneOrNull() ?: return
        val local = database.plotQueries.selectBySyncId(data.id).executeAsList().firstOrNull()?.toPlot()
        if (local != null && local.status_flag != 3L) return
        // Example: a server plot of novel 8, with local novel row 3 and no local plot, is built
        // with novel id 3 and row id 0, so save inserts it.
        save(data.toPlot(local?.id ?: 0L, novel.id))
    }

    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        // Only plots that selectAllInNovel lists for a novel from selectAll are seen, so a plot
        // whose novel row is gone is never pushed.
        val pending = database.novelQueries.selectAll().executeAsList()
            .flatMap { database.plotQueries.selectAllInNovel(it.id).executeAsList() }.map { it.toPlot() }.filter { it.status_flag != 3L }
        // pending is read before these posts, so plots that get a server id here are not in
        // changed; new plots that are already deleted go in neither group.
        pending.filter { it.syncId == null && !it.deleted }.forEach { plot ->
            val body = postSyncBody(client, "auth/plot", token,
                Json.encodeToString(PlotServerData.serializer(), toServerData(plot, id)), true)
            save(plot.copy(syncId = Json.decodeFromString(PlotServerData.serializer(), body).id, status_flag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/plots") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { toServerData(it, id) }), 4))
        }
        if (!response.status.isSuccess()) {
            error("PlotSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        // Marked 3 only after the list post succeeds; otherwise error throws and they stay
        // pending.
        changed.forEach { save(it.copy(status_flag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        database.plotQueries.deleteMarkedRows()
    }

    /**
     * The novel's server id is null when its local row is missing.
     */
    private fun toServerData(plot: Plot, modifiedTimestamp: Long) =
        PlotServerData.fromPlot(plot, database.novelQueries.selectById(plot.novelId).executeAsOneOrNull()?.syncId, modifiedTimestamp)

    private fun save(plot: Plot) {
        if (plot.id == 0L) {
            // section and deleted go through booleanToLong; updatePlot takes the same fields with
            // id last.
            database.plotQueries.insertPlot(plot.novelId, plot.section.booleanToLong(), plot.name, plot.content, plot.orderIndex,
                plot.status_flag, plot.deleted.booleanToLong(), plot.updateDate, plot.syncId)
        } else {
            database.plotQueries.updatePlot(plot.novelId, plot.section.booleanToLong(), plot.name, plot.content, plot.orderIndex,
                plot.status_flag, plot.deleted.booleanToLong(), plot.updateDate, plot.syncId, plot.id)
        }
    }
}
