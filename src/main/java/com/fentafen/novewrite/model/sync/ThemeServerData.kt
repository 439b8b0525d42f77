/*
 * Converts theme records between the local Theme model and a serializable form exchanged during
 * sync. toTheme maps an incoming record onto a local id and novel that the caller supplies, while
 * fromTheme builds an outgoing record from a Theme and a modification time that the caller
 * supplies.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.Theme
import kotlinx.serialization.Serializable

@Serializable
data class ThemeServerData(
    val id: Long?,
    val novelId: Long?,
    val content: String?,
    val name: String?,
    val updateDate: Long? = null,
    val status_flag: Long? = null,
    val deleted: Boolean?,
    val syncId: Long? = null,
    val modifiedTimestamp: Long?,
    val usertoken: String? = null,
    val orderIndex: Long?
) {
    /**
     * The record's id becomes syncId and modifiedTimestamp becomes updateDate. A null content or
     * name becomes empty, and a null deleted becomes false, but a null orderIndex throws
     * NullPointerException. status_flag is always set to 3.
     */
    fun toTheme(themeId: Long, novelId: Long): Theme {
        return Theme(
            id = themeId,
            content = this.content ?: "",
            name = this.name ?: "",
            novelId = novelId,
            orderIndex = this.orderIndex!!,
            status_flag = 3L,
            deleted = this.deleted ?: false,
            updateDate = this.modifiedTimestamp,
            syncId = this.id
        )
    }

    companion object {
        /**
         * The Theme's syncId fills both id and syncId, and usertoken is left null.
         */
        fun fromTheme(theme: Theme, novelId: Long?, modifiedTimestamp: Long): ThemeServerData {
            return ThemeServerData(
                id = theme.syncId,
                novelId = novelId,
                content = theme.content,
                name = theme.name,
                updateDate = theme.updateDate,
                status_flag = theme.status_flag,
                deleted = theme.deleted,
                syncId = theme.syncId,
                modifiedTimestamp = modifiedTimestamp,
                orderIndex = theme.orderIndex
            )
        }
    }
}
