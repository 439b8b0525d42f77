/*
 * Converts between the local Novel model and a serializable server sync record, in both
 * directions. toNovel builds a Novel under a local id the caller supplies, and the companion's
 * fromNovel builds a record from a Novel plus a timestamp.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.Novel
import kotlinx.serialization.Serializable

@Serializable
data class NovelServerData(
    val id: Long?,
    val targetSite: Long?,
    val name: String?,
    val createdDate: Long?,
    val updateDate: Long?,
    val folderId: Long?,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null,
    val completed: Boolean? = null,
) {
    /**
     * Throws if targetSite or createdDate is null, or if updateDate and modifiedTimestamp are both
     * null. A null updateDate with modifiedTimestamp 500 gives 500. A missing folderId becomes -1,
     * and the status argument is always 3.
     */
    fun toNovel(novelId: Long) = Novel(
        novelId,
        targetSite!!.toInt(),
        name ?: "",
        createdDate!!,
        updateDate ?: modifiedTimestamp!!,
        folderId ?: -1L,
        3L,
        deleted ?: false,
        id,
        completed ?: false,
    )

    /**
     * modifiedTimestamp comes from the caller's timestamp, not from the Novel.
     */
    companion object {
        // Both id and syncId carry local.syncId, and usertoken stays null.
        fun fromNovel(local: Novel, timestamp: Long) = NovelServerData(
            id = local.syncId,
            targetSite = local.targetSite.toLong(),
            name = local.name,
            createdDate = local.createdDate,
            updateDate = local.updateDate,
            folderId = local.folderId,
            status_flag = local.statusFlag,
            deleted = local.deleted,
            syncId = local.syncId,
            modifiedTimestamp = timestamp,
            completed = local.completed,
        )
    }
}
