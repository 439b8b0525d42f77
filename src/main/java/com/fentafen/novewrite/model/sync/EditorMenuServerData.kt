/*
 * Carries an editor menu row in serialized form for server sync and rebuilds a local EditorMenu
 * from it, keeping the caller's localId.
 */
package com.fentafen.novewrite.model.sync

import com.fentafen.novewrite.model.EditorMenu
import kotlinx.serialization.Serializable

@Serializable
data class EditorMenuServerData(
    val id: Long?,
    val label: String? ,
    val type: Long? ,
    val inputValue: String?,
    val primaryItem: Boolean?,
    val visible: Boolean?,
    val icon: String? ,
    val orderIndex: Long? ,
    val status_flag: Long? = null,
    val deleted: Boolean? ,
    val syncId: Long? = null,
    val usertoken: String? = null,
    val modifiedTimestamp: Long? = null

) {
    /**
     * A null type, orderIndex or deleted throws NullPointerException, while missing label,
     * primaryItem and visible become "", false and true; the server id becomes syncId, and
     * status_flag is always 3.
     */
    fun toEditorMenu(localId: Long ) : EditorMenu = EditorMenu(
        id = localId,
        label = label ?: "",
        type = type!!.toInt(),
        inputValue = inputValue,
        primaryItem = primaryItem ?: false,
        visible = visible ?: true,
        icon = icon,
        orderIndex = orderIndex!!,
        syncId = id,
        status_flag = 3L,
        deleted = deleted!!,
    )
}
