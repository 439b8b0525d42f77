/*
 * Serializable record of one plot entry, with its content, novelId, order index, deletion flag and
 * optional sync fields.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class Plot(
    var id: Long,
    var name: String,
    var content: String,
    var novelId: Long,
    var section: Boolean,
    var orderIndex: Long,
    var status_flag: Long,
    var deleted: Boolean,
    var updateDate: Long?,
    var syncId: Long?
)
