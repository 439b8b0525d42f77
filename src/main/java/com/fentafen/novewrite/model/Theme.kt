/*
 * Mutable kotlinx-serializable record of named content tied to a novelId, with ordering, status
 * and deletion fields.
 */
package com.fentafen.novewrite.model

import kotlinx.serialization.Serializable

@Serializable
data class Theme(
    var id: Long,
    var content: String,
    var name: String,
    var novelId: Long,
    var orderIndex: Long,
    var status_flag: Long,
    var deleted: Boolean,
    var updateDate: Long?,
    var syncId: Long?
)
