/*
 * Serializable template text record for sync: fromTemplateText maps a local TemplateText for
 * upload, and toTemplateText maps a received record back.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.TemplateText
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class TemplateTextServerData(
    val id: Long?,
    val label: String?,
    val latestUse: Long?,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val usertoken: String? = null,
    val modifiedTimestamp: Long? = null
) {
    companion object {
        /**
         * Both id and syncId take local.syncId and usertoken stays null.
         */
        fun fromTemplateText(local: TemplateText, modifiedTimestamp: Long): TemplateTextServerData =
            TemplateTextServerData(
                id = local.syncId,
                label = local.label,
                latestUse = local.latestUse,
                status_flag = local.statusFlag,
                deleted = local.deleted,
                syncId = local.syncId,
                modifiedTimestamp = modifiedTimestamp
            )
    }

    /**
     * No field here uses !!, so missing values fall back instead: latestUse uses
     * modifiedTimestamp, then the current epoch milliseconds; statusFlag is always 3 and the
     * server id becomes syncId.
     */
    fun toTemplateText(localId: Long): TemplateText = TemplateText(
        id = localId,
        label = label ?: "",
        latestUse = latestUse ?: modifiedTimestamp ?: Clock.System.now().toEpochMilliseconds(),
        statusFlag = 3,
        deleted = deleted ?: false,
        syncId = id
    )
}
