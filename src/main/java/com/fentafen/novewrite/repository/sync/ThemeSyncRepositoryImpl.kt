/*
 * Syncs each novel's themes with the server, translating between local novel ids and novel sync
 * ids. saveItem keeps a server theme only when its novel exists locally and the matching local
 * theme has no unpushed edit. deleteItem removes every row with that sync id. pushChanges collects
 * the themes novel by novel and posts new, undeleted ones one at a time to learn their sync ids.
 * It then uploads the themes that already had a sync id in one list request, and marks them flag 3
 * only after that request succeeds.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.Theme
import com.fentafen.novewrite.model.sync.ThemeServerData
import com.fentafen.novewrite.repository.toTheme
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class ThemeSyncRepositoryImpl(databaseService: DatabaseService) : ThemeSyncRepository {
    /**
     * Throws ClassCastException at construction unless the service is a DatabaseServiceImpl.
     */
    private val database = (databaseService as DatabaseServiceImpl).database

    override val path = "auth/themes"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(ThemeServerData.serializer(), item)
        database.themeQueries.selectBySyncId(data.id).executeAsList().forEach { database.themeQueries.deleteById(it.id) }
    }

    /** A theme of a novel unknown here is left out. */
    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(ThemeServerData.serializer(), item)
        val novel = database.novelQueries.selectBySyncId(data.novelId).executeAsOneOrNull() ?: return
        // If several rows share the sync id, only the first is checked and updated.
        val local = database.themeQueries.selectBySyncId(data.id).executeAsList().firstOrNull()?.toTheme()
        if (local != null && local.status_flag != 3L) return
        save(data.toTheme(local?.id ?: 0L, novel.id))
    }

    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        // Themes of a novel that selectAll does not return are never pushed.
        val pending = database.novelQueries.selectAll().executeAsList()
            .flatMap { database.themeQueries.selectAllInNovel(it.id).executeAsList() }.map { it.toTheme() }.filter { it.status_flag != 3L }
        // A deleted theme that never got a sync id is skipped here and, having no sync id, is also
        // left out of the list below, so it stays pending.
        pending.filter { it.syncId == null && !it.deleted }.forEach { theme ->
            val body = postSyncBody(client, "auth/theme", token,
                Json.encodeToString(ThemeServerData.serializer(), toServerData(theme, id)), true)
            save(theme.copy(syncId = Json.decodeFromString(ThemeServerData.serializer(), body).id, status_flag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/themes") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { toServerData(it, id) }), 6))
        }
        // A failure throws with the status and the response body; no flag changes, so the same
        // rows are sent again on the next push.
        if (!response.status.isSuccess()) {
            error("ThemeSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        changed.forEach { save(it.copy(status_flag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        database.themeQueries.deleteMarkedRows()
    }

    /**
     * The novel's sync id is null when the novel row is missing or has no sync id;
     * modifiedTimestamp is the id that pushChanges received.
     */
    private fun toServerData(theme: Theme, modifiedTimestamp: Long) =
        ThemeServerData.fromTheme(theme, database.novelQueries.selectById(theme.novelId).executeAsOneOrNull()?.syncId, modifiedTimestamp)

    private fun save(theme: Theme) {
        if (theme.id == 0L) {
            database.themeQueries.insertTheme(theme.name, theme.content, theme.novelId, theme.orderIndex,
                theme.status_flag, theme.deleted.booleanToLong(), theme.updateDate, theme.syncId)
        } else {
            database.themeQueries.updateTheme(theme.name, theme.content, theme.novelId, theme.orderIndex, theme.status_flag,
                theme.deleted.booleanToLong(), theme.updateDate, theme.syncId, theme.id)
        }
    }
}
