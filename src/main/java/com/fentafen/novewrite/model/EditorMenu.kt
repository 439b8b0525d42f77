/*
 * Holds one editor menu entry as a mutable serializable record; syncId has a default, so decoding
 * accepts input that lacks it.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class EditorMenu(
    var id: Long,
    var label: String,
    var type: Int,
    var inputValue: String?,
    var primaryItem: Boolean,
    var visible: Boolean,
    var icon: String?,
    var orderIndex: Long,
    var status_flag: Long,
    var deleted: Boolean,
    var syncId: Long? = null
)
