package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.Page
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PageServerData(
    val id: Long?,
    val novelId: Long?,
    val content: String?,
    val name: String?,
    val createdDate: Long?,
    val updateDate: Long?,
    val folderId: Long?,
    @SerialName("status_flag") val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null,
    @SerialName("orderindex") val orderindex: Long?,
    @SerialName("new") val new: Boolean? = null,
) {
    /**
     * The local id, novel and folder come from the caller, and the server id is kept as syncId.
     * status_flag is always 3, whatever status_flag the server sent.
     */
    fun toPage(
        selectedId: Long,
        newNovelId: Long,
        targetFolderId: Long,
    ): Page{
        // The !! on createdDate, updateDate and modifiedTimestamp throws NullPointerException if
        // the server omits any of them. Null content, name and deleted fall back to "", "" and
        // false.
        return Page(
            id = selectedId,
            novelId = newNovelId,
            content = content ?: "",
            name = name ?: "",
            createdDate = createdDate!!,
            updateDate = updateDate!!,
            syncId = id,
            folderId = targetFolderId,
            status_flag = 3,
            deleted = deleted ?: false,
            server_update_date = modifiedTimestamp!!,
            orderindex = orderindex
        )
    }

    companion object {
        fun fromPage(
            page: Page,
            novelId: Long?,
            folderId: Long?,
            modifiedTimestamp: Long
        ): PageServerData{
            // Pages without a folder are sent with folder id -1
            val folderId = if (folderId == null) {
                -1L
            } else {
                folderId
            }
            // Both id and syncId carry page.syncId. The `new` field stays null.
            return PageServerData(
                id = page.syncId,
                novelId = novelId,
                content = page.content ,
                name = page.name,
                createdDate = page.createdDate,
                updateDate = page.updateDate,
                folderId = folderId,
                status_flag = page.status_flag,
                deleted = page.deleted,
                modifiedTimestamp = modifiedTimestamp,
                syncId = page.syncId,
                orderindex = page.orderindex
            )
        }
    }
}
