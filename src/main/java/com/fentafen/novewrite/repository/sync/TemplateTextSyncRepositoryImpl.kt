/*
 * Syncs template texts between the local TemplateText table and the server, matching rows by sync
 * id. saveItem and deleteItem apply rows that come from the server, but saveItem leaves a local
 * row alone while it has an unpushed edit (a flag other than 3). pushChanges posts each pending
 * row that has no sync id on its own to get its server id. It then uploads the pending rows that
 * already had a sync id in one list request, and marks each of them flag 3 only after that request
 * succeeds.
 */
package com.fentafen.novewrite.repository.sync

import app.calendar.ListUploadBlock
import com.fentafen.novewrite.TemplateTextQueries
import com.fentafen.novewrite.data.DatabaseService
import com.fentafen.novewrite.data.DatabaseServiceImpl
import com.fentafen.novewrite.data.booleanToLong
import com.fentafen.novewrite.model.TemplateText
import com.fentafen.novewrite.model.sync.TemplateTextServerData
import com.fentafen.novewrite.repository.toTemplateText
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class TemplateTextSyncRepositoryImpl(databaseService: DatabaseService) : TemplateTextSyncRepository {
    /**
     * Throws ClassCastException at construction if the service is some other DatabaseService
     * implementation.
     */
    private val driver = (databaseService as DatabaseServiceImpl).driver
    private val templateTextQueries = TemplateTextQueries(driver)

    override val path = "auth/templatetexts"

    override suspend fun deleteItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(TemplateTextServerData.serializer(), item)
        templateTextQueries.deleteBySyncId(data.id)
    }

    override suspend fun saveItem(item: JsonElement) {
        val data = Json.decodeFromJsonElement(TemplateTextServerData.serializer(), item)
        val local = templateTextQueries.selectBySyncId(data.id).executeAsOneOrNull()?.toTemplateText()
        // A pending local edit wins: with a local flag of 1, the server copy is dropped.
        if (local != null && local.statusFlag != 3L) return
        // An id of 0 makes save insert a new row; otherwise the matched row is updated.
        save(data.toTemplateText(local?.id ?: 0L))
    }

    override suspend fun pushChanges(id: Long, client: HttpClient, token: String?) {
        token ?: return
        // The rows are read once, so rows that get a sync id in the loop below stay out of changed
        // and are not uploaded twice.
        val pending = templateTextQueries.selectVisibleAll().executeAsList().map { it.toTemplateText() }.filter { it.statusFlag != 3L }
        pending.filter { it.syncId == null }.forEach { text ->
            val body = postSyncBody(client, "auth/templatetext", token,
                Json.encodeToString(TemplateTextServerData.serializer(), TemplateTextServerData.fromTemplateText(text, id)), true)
            save(text.copy(syncId = Json.decodeFromString(TemplateTextServerData.serializer(), body).id, statusFlag = 3L))
        }
        val changed = pending.filter { it.syncId != null }
        if (changed.isEmpty()) return
        val response = client.post("https://sync.example:8443/auth/templatetexts") {
            url(ListUploadBlock(this, token, ArrayList(changed.map { TemplateTextServerData.fromTemplateText(it, id) }), 5))
        }
        // On failure no row is marked, so the same rows go out again on the next push.
        if (!response.status.isSuccess()) {
            error("TemplateTextSyncRepository error not succes error=${response.status.value} : ${response.bodyAsText()}")
        }
        changed.forEach { save(it.copy(statusFlag = 3L)) }
    }

    override suspend fun finishSync(id: Long, client: HttpClient, token: String?) {
        // All three arguments are ignored.
        templateTextQueries.deleteMarkedRows()
    }

    private fun save(text: TemplateText) {
        if (text.id == 0L) {
            templateTextQueries.insertTemplateText(text.label, text.latestUse, text.statusFlag, text.deleted.booleanToLong(), text.syncId)
        } else {
            templateTextQueries.updateTemplateById(text.id, text.latestUse, text.statusFlag, text.deleted.booleanToLong(), text.syncId, text.label)
        }
    }
}
