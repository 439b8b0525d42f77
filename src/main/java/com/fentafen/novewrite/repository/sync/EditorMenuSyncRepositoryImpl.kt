package com.fentafen.novewrite.repository.sync

import com.fentafen.novewrite.EditorMenuQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.model.sync.EditorMenuServerData
import com.fentafen.novewrite.repository.toEditorMenu
import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class EditorMenuSyncRepositoryImpl(databaseService: DatabaseService) : EditorMenuSyncRepository {
    private val driver = (databaseService as DatabaseServiceImpl).driver
    private val editorMenuQueries = EditorMenuQueries(driver)

    override val path = "auth/editormenus"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(EditorMenuServerData.serializer(), item)
        editorMenuQueries.deleteBySyncId(data.id)
    }

    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(EditorMenuServerData.serializer(), item)
        val local = editorMenuQueries.selectBySyncId(data.id).executeAsOneOrNull()?.toEditorMenu()
        if (local != null && local.status_flag != 3L) return
        save(data.toEditorMenu(local?.id ?: 0L))
    }

    /** Menu items have no list upload: each pending one goes up by itself and comes back with its server id. */
    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        editorMenuQueries.selectAll().executeAsList().map { it.toEditorMenu() }
            .filter { it.status_flag != 3L && !(it.syncId == null && it.deleted) }
            .forEach { menu ->
                val data = EditorMenuServerData(menu.syncId, menu.label, menu.type.toLong(), menu.inputValue, menu.primaryItem,
                    menu.visible, menu.icon, menu.orderIndex, menu.status_flag, menu.deleted, menu.syncId, modifiedTimestamp = id)
                val body = postSyncBody(client, "auth/editormenu", token, Json.encodeToString(EditorMenuServerData.serializer(), data), false)
                save(menu.copy(syncId = Json.decodeFromString(EditorMenuServerData.serializer(), body).id, status_flag = 3L))
            }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        editorMenuQueries.deleteMarkedRows()
    }

    private fun save(menu: EditorMenu) {
        if (menu.id == 0L) {
            editorMenuQueries.insert(menu.label, menu.type.toLong(), menu.inputValue, menu.primaryItem.booleanToLong(),
                menu.visible.booleanToLong(), menu.icon, menu.orderIndex, menu.status_flag, menu.deleted.booleanToLong(), menu.syncId)
        } else {
            editorMenuQueries.update(menu.id, menu.type.toLong(), menu.primaryItem.booleanToLong(), menu.visible.booleanToLong(),
                menu.orderIndex, menu.status_flag, menu.deleted.booleanToLong(), menu.syncId, menu.label, menu.inputValue, menu.icon)
        }
    }
}
